package app.notice

/** A notice as written in settings: "[code] message", or just the message. */
data class Notice(val code: String?, val message: String)

sealed interface NoticeResult {
    /** The live screen shows [message]. */
    data class Show(val message: String) : NoticeResult

    /** A coded notice the live session has already run with. */
    data object Seen : NoticeResult
}

object NoticeParser {
    private val coded = Regex("""^\[([^\]]+)]\s*(.*)$""", RegexOption.DOT_MATCHES_ALL)

    /** Null when the text holds no message. */
    fun parse(text: String): Notice? {
        val trimmed = text.trim()
        val match = coded.matchEntire(trimmed)
        val notice = if (match != null) Notice(match.groupValues[1].trim(), match.groupValues[2].trim()) else Notice(null, trimmed)
        return notice.takeIf { it.message.isNotEmpty() }
    }

    /** A coded notice shows until [seenCode] (the code the live session ran with) is its own. */
    fun resolve(notice: Notice, seenCode: String?): NoticeResult =
        if (notice.code != null && notice.code == seenCode) NoticeResult.Seen else NoticeResult.Show(notice.message)
}
