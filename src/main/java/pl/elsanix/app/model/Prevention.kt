/*
 * Immutable preventive-treatment record with string dates; nextDueOn is its only nullable field.
 */
package pl.elsanix.app.model

data class Prevention(
    val id: Long, val type: String, val productName: String, val appliedOn: String,
    val nextDueOn: String?, val notes: String, val remindEnabled: Boolean, val isPublic: Boolean
)
