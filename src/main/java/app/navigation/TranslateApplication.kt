package app.navigation

import android.app.Application

/** Holds the process's one [AppContainer], built on first use (after a test or run has set the server address). */
class TranslateApplication : Application() {
    val container: AppContainer by lazy { AppContainer(this) }
}
