/*
 * Renders one dashboard section: it narrows the dashboard's due items to the selected pet, orders
 * them by due date, and shows a header with a refresh button over either a placeholder text or one
 * DueCard per item.
 */
package pl.elsanix.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.elsanix.app.model.Dashboard
import pl.elsanix.app.model.DueItem

// List item of DashboardScreen showing the five nearest due items of the selected pet
@Composable
internal fun LazyItemScope.DashboardUpcomingItem(data: Dashboard, selectedPetId: Long, onRefresh: () -> Unit) {
    // Filtering before take(5) keeps other pets' items from using up slots; with seven matching
    // items only the five earliest remain, and equal dates keep their dueItems order.
    val upcoming: List<DueItem> = data.dueItems.filter { it.petId == selectedPetId }.sortedBy { it.dueDate }.take(5)
    Column(modifier = Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Najbliższe terminy", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onRefresh) {
                Text(text = "Odśwież")
            }
        }
        // Shown only when the pet has nothing due, since the loop below then draws no cards.
        if (upcoming.isEmpty()) {
            Text(text = "Brak pilnych terminów.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        for (item in upcoming) {
            DueCard(item)
        }
    }
}
