/*
 * Immutable pet record; its generated equality and copy cover every field, including the nested
 * care and lost details.
 */
package pl.elsanix.app.model

data class Pet(
    val id: Long, val name: String, val species: String, val breed: String,
    val sex: String, val birthDate: String?, val photoUrl: String?,
    val status: String, val publicUrl: String?, val healthUrl: String?,
    val statusUrl: String?, val care: CareInfo?, val lost: LostInfo?
)
