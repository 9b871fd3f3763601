/*
 * The app's jobs through MainActivity against the API stub, started fresh for each test.
 */
package pl.elsanix.app

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AppTest {
    private lateinit var server: Process
    @get:Rule(order = 0) val stub = object : ExternalResource() {
        override fun before() {
            // A fresh stub process is started for each test.
            server = ProcessBuilder("python3", "stubs/api_server.py").start()
            // This waits up to 50 × 100 ms for the stub's port to accept a connection; sleeping
            // stops once a connection succeeds.
            repeat(50) { if (runCatching { Socket("127.0.0.1", 8765).close() }.isFailure) Thread.sleep(100) }
        }
        // waitFor makes sure the process has exited before the next test starts its own stub.
        override fun after() { server.destroy(); server.waitFor() }
    }
    /**
     * Order 1 starts the activity only after the stub rule is running.
     */
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    private fun count(text: String) = app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    /**
     * With shown = false, it waits until no node contains the text.
     */
    private fun waitFor(text: String, shown: Boolean = true) = app.waitUntil(5000) { (count(text) > 0) == shown }
    private fun click(text: String) = app.onNodeWithText(text, substring = true).performClick()
    /**
     * Only VIEW intents count, and nextStartedActivity consumes the intent, so each call sees the
     * next one started.
     */
    private fun opened() = shadowOf(app.activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test fun dashboardShowsNearestDatesOfSelectedPet() {
        waitFor("Frontline")
        // The names are listed in the expected date order, so their top edges must already be in
        // ascending order.
        val tops = listOf("Frontline", "Drontal", "Wścieklizna", "Nosówka", "Bravecto").map { app.onNodeWithText(it, true).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        assertEquals(0, count("Milbemax") + count("Advocate"))
        click("Mruczek")
        waitFor("Advocate")
        // With the stub stopped, the refresh must fail and show the connection error.
        server.destroy()
        click("Odśwież")
        waitFor("refused")
    }

    @Test fun healthScreenSavesAndDeletes() {
        waitFor("Frontline")
        click("Mruczek")
        click("Zdrowie")
        waitFor("Szczepienie Panleukopenia")
        click("Dodaj lek")
        click("Zapisz")
        // The form was sent empty, so the stub's validation message must appear in the dialog.
        waitFor("Podaj nazwę leku.")
        app.onNodeWithText("Nazwa leku").performTextInput("Apoquel")
        click("Zapisz")
        waitFor("Lek Apoquel: ,")
        // A successful save closes the dialog.
        assertEquals(0, count("Nowy lek"))
        click("Advocate")
        click("Usuń")
        waitFor("Advocate", false)
        click("Pulpit")
        waitFor("Brak pilnych terminów.")
    }

    @Test fun menuOpensPagesAndScanner() {
        waitFor("Frontline")
        click("Menu")
        val site = "https://petapp.example/"
        mapOf("Dodaj zwierzaka" to "add_pet.php", "Status zwierzaka" to "s/burek", "Opieka czasowa" to "pet_status.php?id=1#care",
            "Zaginięcie" to "pet_status.php?id=1#lost", "Szczepienia" to "health.php?id=1#szczepienia", "Leki" to "health.php?id=1#leki",
            "Odrobaczanie" to "health.php?id=1#profilaktyka").forEach { (title, page) -> click(title); assertEquals(site + page, opened()) }
        click("Skanuj adresówkę QR")
        val scan = shadowOf(app.activity).nextStartedActivity
        // A cancelled scan must open nothing.
        shadowOf(app.activity).receiveResult(scan, Activity.RESULT_CANCELED, null)
        assertEquals(null, opened())
        shadowOf(app.activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", site + "t/42"))
        assertEquals(site + "t/42", opened())
        click("Pulpit")
        click("Mruczek")
        click("Menu")
        click("Status zwierzaka")
        // The status entry follows the pet selected on the dashboard.
        assertEquals(site + "pet_status.php?id=2", opened())
    }
}
