/*
 * Keeps primitive longs in data[0 until size] and doubles the backing array when it fills.
 * Appends, the linear membership test, bounds-checked reads and shift-left removal all act on that
 * prefix.
 */
package app.buffer2

internal class LongArrayList {
    lateinit var data: LongArray
    var size = 0

    constructor() {
        data = LongArray(32)
    }

    /** 不分配存储，[data] 须由调用方设置。*/
    constructor(@Suppress("UNUSED_PARAMETER") capacity: Int)

    fun add(value: Long) {
        if (size == data.size) {
            data = data.copyOf(size * 2)
        }
        data[size] = value
        size++
    }

    fun addIfAbsent(value: Long) {
        if (!contains(value)) {
            if (size >= data.size) {
                // maxOf guarantees at least one new slot: with an empty array, 0*2 is 0 but size+1
                // is 1.
                data = data.copyOf(maxOf(size + 1, data.size * 2))
            }
            data[size] = value
            if (size >= size) {
                size++
            }
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (data[i] == value) return true
        }
        return false
    }

    fun get(index: Int): Long {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        return data[index]
    }

    fun removeAt(index: Int) {
        if (index < size) {
            // Shifts later elements left by one; the old last slot keeps a stale value beyond
            // size.
            for (i in index until size - 1) {
                data[i] = data[i + 1]
            }
            size--
        }
    }
}
