/*
 * Renders the temporary-care menu entry; clicking it opens the pet status page at its care
 * fragment, with the pet id in the query.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.elsanix.app.model.Pet

@Composable
internal fun LazyItemScope.MenuScreenCareEntry(pet: Pet, context: Context) { MenuEntry("Opieka czasowa", "Osoba lub hotel, kontakt, adres pobytu i czas opieki.", R.drawable.ic_nav_status) { openUrl("https://petapp.example/pet_status.php?id=${pet.id}#care", context) } }
