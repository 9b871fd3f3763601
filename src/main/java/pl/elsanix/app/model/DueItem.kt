/*
 * One dated task of a pet; dueDate is ISO yyyy-mm-dd, so ordering by it orders by date.
 */
package pl.elsanix.app.model

data class DueItem(val petId: Long, val dueDate: String, val kind: String, val title: String)
