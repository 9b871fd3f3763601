/*
 * Renders the QR tag scanning menu entry, which starts the scanner rather than opening a URL.
 */
package pl.elsanix.app

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Context must be an Activity, or the click throws ClassCastException.
 */
@Composable
internal fun LazyItemScope.MenuScreenScanEntry(context: Context) { MenuEntry("Skanuj adresówkę QR", "Odczytaj adresówkę. Nową możesz aktywować i przypisać do zwierzaka.", R.drawable.ic_nav_scan) { startScanner(context as Activity) } }
