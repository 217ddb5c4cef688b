/*
 * A Logger whose logging calls do nothing, plus helpers that shorten strings to their length and a
 * few characters.
 */
package app.error

object SilentLogger : Logger {
    override fun logError(tag: String?, message: String, t: Throwable?) = Unit

    override fun logException(t: Exception?) = Unit

    override fun log(tag: String?, message: String) = Unit

    fun describeLength(value: String): String =
        when {
            value.isEmpty() -> "<空>"
            // Up to six characters show only the first, so "abc" gives "len=3 <a>…"; longer
            // strings show the first four and last two.
            value.length <= 6 -> "len=${value.length} <${value.first()}>…"
            else -> "len=${value.length} ${value.take(4)}…${value.takeLast(2)}"
        }

    fun summarize(s: String): String =
        if (s.isEmpty()) "<无>"
        else "${s.take(8)}…(${s.length})"
}
