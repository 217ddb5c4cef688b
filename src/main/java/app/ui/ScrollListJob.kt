package app.ui

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls the list to its last item (nothing to do for an empty list). */
suspend fun scrollListJob(listState: LazyListState, items: List<*>) {
    if (items.isNotEmpty()) listState.animateScrollToItem(items.lastIndex)
}
