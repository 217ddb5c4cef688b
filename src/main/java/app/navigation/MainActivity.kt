package app.navigation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.language.TranslateTheme

/** The app's one activity: the process's container, shown through the theme and the app root. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = Orientation.forSmallestWidth(resources.configuration.smallestScreenWidthDp).screenOrientation()
        val container = (application as TranslateApplication).container
        setContent { TranslateTheme { TranslateApp(container) } }
    }
}
