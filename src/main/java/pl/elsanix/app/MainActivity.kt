/*
 * The app: MainActivity loads the dashboard through the API at the api_base_url setting, holds the
 * selected pet and moves between the dashboard, health and menu screens, which follow it.
 */
package pl.elsanix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.google.zxing.integration.android.IntentIntegrator
import kotlinx.coroutines.*
import org.json.JSONObject
import pl.elsanix.app.data.ApiClient
import pl.elsanix.app.model.*

class MainActivity : ComponentActivity() {
    // The client is built lazily because getString needs the activity's resources, and those are
    // not attached yet while fields initialise; its first use is load() in onCreate, after
    // super.onCreate.
    private val api by lazy { ApiClient(getString(R.string.api_base_url)) }
    // This stays null until the first successful load. Because onFailure only sets error, a failed
    // reload keeps the last good dashboard on screen with the message above it.
    private val dashboard = mutableStateOf<Dashboard?>(null)
    private val error = mutableStateOf<String?>(null)
    // Zero means nothing chosen yet; find then matches no pet unless one has id 0, so the content
    // falls back to the first pet.
    private val petId = mutableStateOf(0L)
    // The navigation labels double as screen keys, so the strings compared in the when below must
    // match the labels in the bar exactly.
    private val screen = mutableStateOf("Pulpit")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // load runs before setContent on the main dispatcher; when it writes dashboard or error,
        // the content recomposes.
        load()
        setContent { MaterialTheme { Scaffold(bottomBar = { NavigationBar {
            for (label in listOf("Pulpit", "Zdrowie", "Menu")) NavigationBarItem(screen.value == label, { screen.value = label }, { Text(label) })
        } }) { Column(Modifier.padding(it)) {
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Without data the column ends here, and the loading text shows only while there is no
            // error, so a failed first load shows just the message.
            val data = dashboard.value ?: return@Column run { if (error.value == null) Text("Ładowanie…") }
            // Example: with pets 1 and 2 and petId 0, pet 1 is shown; after selecting 2, pet 2 is
            // shown. If the selected pet is gone after a reload, the first pet is used. With no
            // pets at all, pet is null and the dashboard shows whichever tab is chosen.
            val pet = data.pets.find { it.id == petId.value } ?: data.pets.firstOrNull()
            when {
                // load is passed as onChanged, so saves and deletes on the health screen also
                // reload the dashboard's due dates.
                pet != null && screen.value == "Zdrowie" -> HealthScreen(api, pet, ::load)
                pet != null && screen.value == "Menu" -> MenuScreen(pet, this@MainActivity)
                else -> DashboardScreen(data, pet?.id ?: 0, { petId.value = it }, ::load)
            }
        } } } }
    }

    // Each call launches a separate coroutine, so overlapping calls each write their own result
    // and the last one to finish wins.
    private fun load() = lifecycleScope.launch {
        runCatching { api.dashboard() }.onSuccess { dashboard.value = it; error.value = null }.onFailure { error.value = it.message }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult yields null for other request codes, and contents is null for a
        // cancelled scan, so only a real scan result is opened, as a URL.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents?.let { openUrl(it, this) }
    }
}

@Composable
internal fun DashboardScreen(data: Dashboard, selectedPetId: Long, onSelect: (Long) -> Unit, onRefresh: () -> Unit) {
    LazyColumn {
        // There is one chip per pet, and the chip whose id equals selectedPetId is shown selected;
        // it is 0 when there are no pets, so then no chip is selected.
        item { Row(Modifier.padding(18.dp)) { for (pet in data.pets) FilterChip(pet.id == selectedPetId, { onSelect(pet.id) }, { Text(pet.name) }) } }
        item { DashboardUpcomingItem(data, selectedPetId, onRefresh) }
    }
}

@Composable
internal fun DueCard(item: DueItem) = Card(Modifier.fillMaxWidth()) { Text("${item.kind}: ${item.title}\n${item.dueDate}", Modifier.padding(12.dp)) }

@Composable
internal fun MenuScreen(pet: Pet, context: Context) {
    // All entries sit in a single item, so they are laid out as one block in the order listed.
    LazyColumn {
        item {
            MenuScreenAddPetEntry(context)
            MenuScreenPetStatusEntry(pet, context)
            MenuScreenCareEntry(pet, context)
            MenuScreenMissingEntry(pet, context)
            MenuScreenVaccinesEntry(pet, context)
            MenuScreenMedicinesEntry(pet, context)
            MenuScreenParasitesEntry(pet, context)
            MenuScreenScanEntry(context)
        }
    }
}

@Composable
internal fun MenuEntry(title: String, subtitle: String, icon: Int, onClick: () -> Unit) {
    // Because clickable comes before padding, the padded area is part of the click target too.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Image(painterResource(icon), null, Modifier.padding(end = 12.dp))
        Column { Text(title); Text(subtitle) }
    }
}

internal fun openUrl(url: String, context: Context) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/**
 * The scan result comes back to the given activity's onActivityResult, where MainActivity opens
 * the scanned text.
 */
internal fun startScanner(activity: Activity) = IntentIntegrator(activity).initiateScan()

/**
 * Loading is true while the request runs and is reset after success or failure alike, because
 * runCatching catches the error. On failure the previous data stays on screen and only error
 * changes.
 */
internal fun healthScreenReload(scope: CoroutineScope, api: ApiClient, pet: Pet, loading: MutableState<Boolean>, error: MutableState<String?>, data: MutableState<HealthData?>) {
    scope.launch {
        loading.value = true
        runCatching { api.health(pet.id) }.onSuccess { data.value = it; error.value = null }.onFailure { error.value = it.message }
        loading.value = false
    }
}

@Composable
internal fun HealthScreen(api: ApiClient, pet: Pet, onChanged: () -> Unit) {
    // Coroutines in this scope are cancelled when HealthScreen leaves the composition, for example
    // on a tab switch.
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val data = remember { mutableStateOf<HealthData?>(null) }
    // A null value means no dialog. "medication" opens the add form, and "prevention:<id>" asks to
    // confirm deleting that record.
    val dialog = remember { mutableStateOf<String?>(null) }
    // The keys are the JSON property names of the saved medication; only fields the user has typed
    // into are present.
    val fields = remember { mutableStateMapOf<String, String>() }
    // The data is fetched again whenever the shown pet's id changes.
    LaunchedEffect(pet.id) { healthScreenReload(scope, api, pet, loading, error, data) }
    // The same error text is shown in the list and inside the dialog, so a failed save or delete
    // is visible while the dialog stays open.
    val errorText: @Composable () -> Unit = { error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) } }
    LazyColumn(Modifier.padding(18.dp)) {
        item { if (loading.value) Text("Ładowanie…") else errorText() }
        // With no data yet, no more items are added, leaving only the status line.
        val d = data.value ?: return@LazyColumn
        item { with(d.profile) { Text("Waga: $weightKg kg\nChip: $microchipNumber\nAlergie: $allergies\nWeterynarz: $vetName $vetPhone") } }
        items(d.vaccinations) { Text("Szczepienie ${it.name}: ${it.date}, ważne do ${it.validUntil ?: "—"}") }
        items(d.medications) { Text("Lek ${it.name}: ${it.dosage}, ${it.schedule}") }
        // The fields are cleared first so earlier input does not carry into a new form.
        item { TextButton({ fields.clear(); error.value = null; dialog.value = "medication" }) { Text("Dodaj lek") } }
        items(d.prevention) { TextButton({ error.value = null; dialog.value = "prevention:${it.id}" }) { Text("${it.productName}, następny termin ${it.nextDueOn ?: "—"}: usuń") } }
    }
    // Returning here leaves the dialog out of the composition while no dialog is chosen.
    val name = dialog.value ?: return
    val medication = name == "medication"
    AlertDialog({ dialog.value = null }, title = { Text(if (medication) "Nowy lek" else "Usunąć wpis?") }, text = {
        Column {
            if (medication) for ((key, label) in listOf("name" to "Nazwa leku", "dosage" to "Dawkowanie", "schedule" to "Harmonogram",
                    "startDate" to "Od (RRRR-MM-DD)", "endDate" to "Do (RRRR-MM-DD)", "notes" to "Notatki"))
                OutlinedTextField(fields[key] ?: "", { fields[key] = it }, label = { Text(label) })
            errorText()
        }
    }, confirmButton = {
        TextButton({
            scope.launch {
                // fields.toMap() takes a snapshot. Example: typing only the name "Apoquel" for pet
                // 2 sends {"name":"Apoquel","petId":2}. For "prevention:7", substringAfter(':')
                // gives "7", which becomes 7L.
                if (medication) healthSaveAction(api, JSONObject(fields.toMap()).put("petId", pet.id), onChanged, dialog, scope, pet, loading, error, data)
                else healthDeleteAction(api, pet, name.substringAfter(':').toLong(), onChanged, dialog, scope, loading, error, data)
            }
        }) { Text(if (medication) "Zapisz" else "Usuń") }
    }, dismissButton = { TextButton({ dialog.value = null }) { Text("Anuluj") } })
}
