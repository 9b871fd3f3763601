/*
 * Renders the medicines menu entry; its click opens the same health page as the vaccinations
 * entry, keyed by pet id, with a different fragment.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.elsanix.app.model.Pet

@Composable
internal fun LazyItemScope.MenuScreenMedicinesEntry(pet: Pet, context: Context) { MenuEntry("Leki", "Nazwa leku, dawkowanie, harmonogram i okres terapii.", R.drawable.ic_nav_health) { openUrl("https://petapp.example/health.php?id=${pet.id}#leki", context) } }
