package collections

/**
 * Iterates the entries of [map]. [current] is the entry it returned last; [expectedModCount] is
 * the change count of the map as this iterator last saw it.
 */
internal class WriteThroughIterator(val map: WriteThroughMap) {
    var current: Map.Entry<Any?, Any?>? = null
    var expectedModCount: Int = map.mapBuilder.modCount
}

/** A map changed through [put], whose [mapBuilder] counts the changes made to it. */
internal interface WriteThroughMap {
    val mapBuilder: ChangeCount

    fun put(key: Any?, value: Any?): Any?

    interface ChangeCount {
        val modCount: Int
    }
}
