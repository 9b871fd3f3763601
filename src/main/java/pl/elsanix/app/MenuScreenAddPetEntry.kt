/*
 * Renders the add-pet menu entry, which takes no pet and always opens one fixed creation page URL.
 */
package pl.elsanix.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.MenuScreenAddPetEntry(context: Context) { MenuEntry("Dodaj zwierzaka", "Utwórz nowy profil zwierzaka.", R.drawable.ic_nav_pets) { openUrl("https://petapp.example/add_pet.php", context) } }
