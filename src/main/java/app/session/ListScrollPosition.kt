package app.session

/** 列表滚动位置的快照：总条数、首尾可见项的序号与偏移、视口起止。 */
data class ListScrollPosition(
    val totalItems: Int,
    val firstIndex: Int,
    val firstOffset: Int,
    val lastIndex: Int,
    val lastOffset: Int,
    val viewportStart: Int,
    val viewportEnd: Int,
)
