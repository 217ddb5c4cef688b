package app.model

/** Where a session's context came from, as session.ready's contextSource says. */
object ContextSources {
    val known: List<String> = listOf("session", "default", "none")
}
