/*
 * Deletes one prevention health record of a pet through the API, then closes the dialog, reloads
 * the health screen state and notifies the caller.
 */
package pl.elsanix.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import pl.elsanix.app.data.ApiClient
import pl.elsanix.app.model.HealthData
import pl.elsanix.app.model.Pet

internal suspend fun healthDeleteAction(
    api: ApiClient,
    pet: Pet,
    id: Long,
    onChanged: () -> Unit,
    dialog: MutableState<String?>,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    data: MutableState<HealthData?>,
) {
    try {
        api.deleteHealthItem("prevention", pet.id, id)
        dialog.value = null
        healthScreenReload(scope, api, pet, loading, error, data)
        onChanged()
    } catch (e: Throwable) {
        // A failed delete skips the later steps and leaves the dialog open; an exception without a
        // message sets error to null.
        error.value = e.message
    }
}
