package subtitle

/** A subtitle line's text with its styled ranges; span bounds are code point indices. */
data class DecoratedText(val text: String, val spans: List<DecorationSpan>)

data class DecorationSpan(val start: Int, val end: Int, val kind: DecorationKind)

enum class DecorationKind { MASK, REVISED_TAIL }

/** Orders spans by start, then by end. */
class DecorationSpanComparator : Comparator<DecorationSpan> {
    override fun compare(a: DecorationSpan, b: DecorationSpan): Int =
        if (a.start != b.start) a.start.compareTo(b.start) else a.end.compareTo(b.end)
}

/** Where the visible items of a list sit against its viewport, in px. */
data class ListScrollMetrics(
    val totalItems: Int,
    val firstVisibleIndex: Int,
    val firstItemTop: Int,
    val lastVisibleIndex: Int,
    val lastItemBottom: Int,
    val viewportStart: Int,
    val viewportEnd: Int,
) {
    fun isEmpty(): Boolean = totalItems == 0
}
