package j

/** A hash set: [a] the metadata words of its slots, 8 to a word, [b] the elements by slot. */
abstract class B_2 {
    abstract val a: LongArray
    abstract val b: Array<Any?>
}
