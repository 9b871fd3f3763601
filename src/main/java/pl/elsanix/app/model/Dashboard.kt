/*
 * What the dashboard loads in one call: the user, their pets and every pet's due items.
 */
package pl.elsanix.app.model

data class Dashboard(val user: User, val pets: List<Pet>, val dueItems: List<DueItem>)
