package files

import java.util.Locale

/** The first 8 characters of a session id, used in export file names. */
fun shortSessionId(sessionId: String): String = sessionId.take(8)

/** "md" for a Markdown format ("md" or "markdown", any case), else "txt". */
fun fileExtension(format: String): String =
    when (format.lowercase(Locale.ROOT)) {
        "md", "markdown" -> "md"
        else -> "txt"
    }
