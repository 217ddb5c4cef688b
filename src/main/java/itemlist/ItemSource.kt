@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package itemlist

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider

typealias ItemSource = LazyLayoutItemProvider

/** An item provider that keeps an index of its item keys. */
interface KeyedItemSource : LazyLayoutItemProvider {
    val keyIndexMap: KeyIndexMap

    fun itemCount(): Int = itemCount

    fun keyAt(index: Int): Any = getKey(index)
}

/** Item keys to their indices. */
interface KeyIndexMap {
    /** The key's index, -1 when the key is absent. */
    fun indexOf(key: Any): Int
}
