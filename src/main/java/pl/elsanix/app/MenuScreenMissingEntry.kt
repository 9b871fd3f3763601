/*
 * Renders the menu entry for reporting a missing pet and reading finder reports, opening the pet
 * status page at its lost fragment for this pet id.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.elsanix.app.model.Pet

@Composable
internal fun LazyItemScope.MenuScreenMissingEntry(pet: Pet, context: Context) { MenuEntry("Zaginięcie i zgłoszenia znalazców", "Zgłoś zaginięcie, zmień ogłoszenie lub sprawdź otrzymane tropy.", R.drawable.ic_nav_status) { openUrl("https://petapp.example/pet_status.php?id=${pet.id}#lost", context) } }
