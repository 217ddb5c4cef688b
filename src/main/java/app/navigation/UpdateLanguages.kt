/*
 * A suspend lambda over MutablePreferences, the shape a DataStore edit block takes, so both
 * language keys are set together.
 */
package app.navigation

import androidx.datastore.preferences.core.MutablePreferences

/** Writes the chosen language pair into the settings. */
class UpdateLanguages(private val source: String, private val target: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LiveSettingsRepository.SOURCE_LANG] = source
        prefs[LiveSettingsRepository.TARGET_LANG] = target
    }
}
