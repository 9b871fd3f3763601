/*
 * Holds a pet's health details as plain strings that default to empty text, except
 * sterilizationStatus, which defaults to "unknown".
 */
package pl.elsanix.app.model

/**
 * Each detail has a show flag, and showVet covers all four vet fields; every flag defaults to
 * false.
 */
data class HealthProfile(
    val weightKg: String = "",
    val microchipNumber: String = "",
    val sterilizationStatus: String = "unknown",
    val allergies: String = "",
    val chronicConditions: String = "",
    val vetClinic: String = "",
    val vetName: String = "",
    val vetPhone: String = "",
    val vetEmail: String = "",
    val notes: String = "",
    val showWeight: Boolean = false,
    val showMicrochip: Boolean = false,
    val showSterilization: Boolean = false,
    val showAllergies: Boolean = false,
    val showChronicConditions: Boolean = false,
    val showVet: Boolean = false,
    val showNotes: Boolean = false
)
