/*
 * Describes one medication entry; only its start and end dates may be null.
 */
package pl.elsanix.app.model

data class Medication(
    val id: Long,
    val name: String,
    val dosage: String,
    val schedule: String,
    val startDate: String?,
    val endDate: String?,
    val notes: String,
    val isActive: Boolean,
    val isPublic: Boolean
)
