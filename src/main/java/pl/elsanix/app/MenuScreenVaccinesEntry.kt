/*
 * Renders one lazy-list menu entry whose click passes openUrl the health page URL, keyed by the
 * pet's id and pointing at its vaccinations fragment.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.elsanix.app.model.Pet

@Composable
internal fun LazyItemScope.MenuScreenVaccinesEntry(pet: Pet, context: Context) { MenuEntry("Szczepienia", "Dodaj lub zmień szczepienie, datę ważności i przypomnienie.", R.drawable.ic_nav_health) { openUrl("https://petapp.example/health.php?id=${pet.id}#szczepienia", context) } }
