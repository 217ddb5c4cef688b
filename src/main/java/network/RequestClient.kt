package network

import app.glossary.GlossaryRepository
import app.navigation.ResumeRepository

/** The repositories the screens and tasks read, over one database and the server. */
class RequestClient(
    val sessions: ResumeRepository,
    val glossary: GlossaryRepository,
)
