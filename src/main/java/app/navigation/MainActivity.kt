package app.navigation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.install.ui.ThemeMode
import app.ui.language.TranslateTheme

/** The app's one activity: the process's container, shown through the theme and the app root. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = Orientation.forSmallestWidth(resources.configuration.smallestScreenWidthDp).screenOrientation()
        val container = (application as TranslateApplication).container
        setContent {
            // The theme follows the settings' theme mode (the system's when it says so).
            val settings by container.repositories.settings.settings.collectAsState(initial = null)
            TranslateTheme(dark = (settings?.themeMode ?: ThemeMode.SYSTEM).isDark(isSystemInDarkTheme())) {
                TranslateApp(container)
            }
        }
    }
}
