package network

import app.navigation.AssistantGlossary
import app.navigation.ResumeRepository
import app.navigation.PendingSettings

/** The repositories the screens and tasks read, over one database and the server. */
class RequestClient(
    val sessions: ResumeRepository,
    @get:JvmName("glossaryValue")
    val glossary: AssistantGlossary,
) {
    fun getGlossary() = glossary.repository

    val settings get() = PendingSettings
}
