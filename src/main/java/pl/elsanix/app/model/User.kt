/*
 * Immutable account record whose generated equality compares id, email and displayName together.
 */
package pl.elsanix.app.model

data class User(val id: Long, val email: String, val displayName: String)
