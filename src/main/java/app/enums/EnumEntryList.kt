/*
 * Wraps an array of enum constants as a read-only list; lookups check only the slot at an
 * element's ordinal, so they assume the array is in ordinal order.
 */
package app.enums

import java.io.Serializable

internal class EnumEntryList(private val entries: Array<out Enum<*>>) : AbstractList<Enum<*>>(), EnumEntries, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: Enum<*>): Boolean {
        // An entry belongs to the list only if it sits at its own ordinal
        return entries.getOrNull(element.ordinal) == element
    }

    override fun get(index: Int): Enum<*> {
        entries.getOrNull(index)?.let { return it }
        throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
    }

    override fun indexOf(element: Enum<*>): Int {
        // An ordinal past the end, such as 5 in a three-entry list, yields -1.
        return element.ordinal.takeIf { entries.getOrNull(it) == element } ?: -1
    }

    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)
}
