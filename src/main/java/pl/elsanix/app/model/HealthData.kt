/*
 * What the health screen shows of one pet: its profile and its three kinds of records.
 */
package pl.elsanix.app.model

data class HealthData(val profile: HealthProfile, val vaccinations: List<Vaccination>, val medications: List<Medication>, val prevention: List<Prevention>)
