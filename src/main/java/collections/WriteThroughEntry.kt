/*
 * A map entry snapshot of iterator.current whose setValue writes through to iterator.map, throwing
 * ConcurrentModificationException when the builder's modCount no longer matches the iterator's
 * expectedModCount.
 */
package collections

import java.util.ConcurrentModificationException

internal class WriteThroughEntry(
    private val iterator: WriteThroughIterator
) : MutableMap.MutableEntry<Any?, Any?> {
    /**
     * The !! throws when the iterator has no current entry.
     */
    override val key: Any? = iterator.current!!.key
    override var value: Any? = iterator.current!!.value
        private set

    override fun setValue(newValue: Any?): Any? {
        val currentMap = iterator.map.mapBuilder
        if (currentMap.modCount != iterator.expectedModCount) {
            throw ConcurrentModificationException()
        }
        val old = value
        iterator.map.put(key, newValue)
        value = newValue
        return old
    }
}
