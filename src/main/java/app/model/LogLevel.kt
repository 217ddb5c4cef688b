/*
 * Wraps a log level label. all lists four levels from debug to error, and toString returns the
 * bare label.
 */
package app.model

@JvmInline
value class LogLevel(val label: String) {
    override fun toString(): String = label

    companion object {
        val all: List<LogLevel> = listOf(LogLevel("debug"), LogLevel("info"), LogLevel("warn"), LogLevel("error"))
    }
}
