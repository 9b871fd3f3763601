/*
 * Groups lost-pet details; all three fields are nullable with no defaults.
 */
package pl.elsanix.app.model

data class LostInfo(
    val shareUrl: String?,
    val lostSince: String?,
    val lostArea: String?
)
