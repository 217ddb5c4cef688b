package format

import java.util.Locale

/** A playback position as m:ss, or h:mm:ss from an hour on: 75,000 ms gives "1:15". */
fun formatClock(ms: Long): String {
    val total = ms.coerceAtLeast(0L) / 1000L
    val h = total / 3600L
    val m = total / 60L % 60L
    val s = total % 60L
    return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
}

/** A length for people: "45 秒", "3 分 5 秒", "1 小时 2 分". */
fun formatDuration(ms: Long): String {
    val total = ms.coerceAtLeast(0L) / 1000L
    return when {
        total < 60L -> "$total 秒"
        total < 3600L -> "${total / 60L} 分 ${total % 60L} 秒"
        else -> "${total / 3600L} 小时 ${total / 60L % 60L} 分"
    }
}
