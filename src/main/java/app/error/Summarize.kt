package app.error

/** [SilentLogger.summarize] as an extension. */
fun String.summarize(): String = SilentLogger.summarize(this)
