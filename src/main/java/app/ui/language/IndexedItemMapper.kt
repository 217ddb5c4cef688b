/*
 * Turns a list and a mapper into an index lookup; an out-of-range index throws from the list
 * access.
 */
package app.ui.language

// index -> mapper(items[index])
internal class IndexedItemMapper<T, R>(
    private val mapper: (T) -> R,
    private val items: List<T>,
    private val kind: Int,
) : (Int) -> R {
    override fun invoke(index: Int): R {
        val item = items[index]
        return mapper(item)
    }
}
