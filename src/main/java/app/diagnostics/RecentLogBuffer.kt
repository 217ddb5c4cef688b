/*
 * Keeps a bounded, lock-guarded queue of formatted log lines that can be copied out.
 */
package app.diagnostics

/** 最近的运行日志（最多 200 行，旧的先丢），随崩溃报告一起上报。 */
internal class RecentLogBuffer {
    private val lines = ArrayDeque<String>()

    fun add(level: String, event: String, detail: String?, atMs: Long) = synchronized(lines) {
        if (lines.size >= 200) lines.removeFirst()
        // For example, atMs 5, level W, event sync and no detail give "5 W/sync".
        lines.addLast("$atMs $level/$event${detail?.let { " $it" }.orEmpty()}")
    }

    fun recent(): List<String> = synchronized(lines) { lines.toList() }
}
