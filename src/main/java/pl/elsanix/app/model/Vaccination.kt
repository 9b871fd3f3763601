/*
 * Immutable vaccination record with string dates; validUntil is its only nullable field.
 */
package pl.elsanix.app.model

data class Vaccination(
    val id: Long, val name: String, val date: String, val validUntil: String?,
    val batchNumber: String, val vetClinic: String, val notes: String,
    val remindEnabled: Boolean, val isPublic: Boolean
)
