package logging

/** The last [capacity] log lines written before a reporter was there to take them. */
class LogQueue(private val capacity: Int) {
    private val lines = ArrayDeque<Triple<String, String, String?>>()

    @Synchronized
    fun add(level: String, event: String, detail: String?) {
        if (lines.size >= capacity) lines.removeFirst()
        lines.addLast(Triple(level, event, detail))
    }

    @Synchronized
    fun drain(): List<Triple<String, String, String?>> = lines.toList().also { lines.clear() }
}
