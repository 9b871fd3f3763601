/*
 * Renders the deworming, ticks and fleas menu entry, whose click opens the pet's health page at
 * its prevention fragment, with the pet id in the query.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.elsanix.app.model.Pet

@Composable
internal fun LazyItemScope.MenuScreenParasitesEntry(pet: Pet, context: Context) { MenuEntry("Odrobaczanie, kleszcze i pchły", "Preparaty, daty zastosowania, kolejne terminy i przypomnienia.", R.drawable.ic_nav_health) { openUrl("https://petapp.example/health.php?id=${pet.id}#profilaktyka", context) } }
