/*
 * Groups temporary-care details: caretaker (person or hotel), contact, address and time of care.
 */
package pl.elsanix.app.model

data class CareInfo(val caretaker: String?, val contact: String?, val address: String?, val period: String?)
