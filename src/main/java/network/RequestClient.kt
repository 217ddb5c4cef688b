package network

import app.navigation.AssistantGlossary
import app.navigation.ResumeRepository
import app.recording.RecordingManager
import settings.SettingsRepository

/** The repositories the screens and tasks read, over one database and the server. */
class RequestClient(
    val sessions: ResumeRepository,
    @get:JvmName("glossaryValue")
    val glossary: AssistantGlossary,
    val settings: SettingsRepository,
    private val recordings: () -> RecordingManager,
) {
    /** The recordings, whose usage the settings show. */
    val source: RecordingManager get() = recordings()

    fun getGlossary() = glossary.repository

    /** The same settings, under the name the startup tasks read them by. */
    val settingsRepository: SettingsRepository get() = settings
}
