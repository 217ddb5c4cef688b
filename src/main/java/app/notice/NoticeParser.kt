package app.notice

/** A notice: the message, and the code it is meant for when it names one ("[code] message"). */
data class Notice(val code: String?, val message: String)

sealed interface NoticeResult {
    data class Show(val message: String) : NoticeResult

    data object Hide : NoticeResult
}

object NoticeParser {
    /** Blank text is no notice. */
    fun parse(text: String): Notice? {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return null
        val end = trimmed.indexOf(']')
        if (trimmed.startsWith("[") && end > 1) {
            val message = trimmed.substring(end + 1).trim()
            return if (message.isEmpty()) null else Notice(trimmed.substring(1, end).trim(), message)
        }
        return Notice(null, trimmed)
    }

    /** A notice naming a code shows only while that code is the current one. */
    fun resolve(notice: Notice, code: String?): NoticeResult =
        if (notice.code == null || notice.code == code) NoticeResult.Show(notice.message) else NoticeResult.Hide
}
