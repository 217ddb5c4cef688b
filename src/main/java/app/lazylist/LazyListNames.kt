package app.lazylist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

typealias E_2 = LazyListState

fun E_2.g(): LazyListLayoutInfo = layoutInfo

val LazyListLayoutInfo.j: List<LazyListItemInfo> get() = visibleItemsInfo
val LazyListLayoutInfo.k: Int get() = viewportStartOffset
val LazyListLayoutInfo.l: Int get() = viewportEndOffset
val LazyListLayoutInfo.m: Int get() = totalItemsCount
val LazyListItemInfo.a: Int get() = index
val LazyListItemInfo.m: Int get() = offset
val LazyListItemInfo.n: Int get() = size
