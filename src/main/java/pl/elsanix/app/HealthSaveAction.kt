/*
 * Sends a medication health payload to the API and, only on success, closes the dialog, reloads
 * the pet's health data and calls onChanged.
 */
package pl.elsanix.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import pl.elsanix.app.data.ApiClient
import pl.elsanix.app.model.HealthData
import pl.elsanix.app.model.Pet

internal suspend fun healthSaveAction(
    api: ApiClient,
    payload: JSONObject,
    onChanged: () -> Unit,
    dialog: MutableState<String?>,
    scope: CoroutineScope,
    pet: Pet,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    data: MutableState<HealthData?>,
) {
    try {
        api.saveHealthItem("medication", payload)
        dialog.value = null
        healthScreenReload(scope, api, pet, loading, error, data)
        onChanged()
    } catch (e: Throwable) {
        // A failed save skips the rest, which keeps the dialog open, and stores the exception
        // message in error.
        error.value = e.message
    }
}
