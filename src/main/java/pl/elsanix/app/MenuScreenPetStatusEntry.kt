/*
 * Renders the pet status menu entry.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.elsanix.app.model.Pet

/**
 * Opens pet.statusUrl when it is set; if it is null, falls back to a status-page URL built from
 * the pet id.
 */
@Composable
internal fun LazyItemScope.MenuScreenPetStatusEntry(pet: Pet, context: Context) { MenuEntry("Status zwierzaka", "Sprawdź aktualny status lub oznacz powrót do domu.", R.drawable.ic_nav_status) { openUrl(pet.statusUrl ?: "https://petapp.example/pet_status.php?id=${pet.id}", context) } }
