package Y

/**
 * A modifier node in a layout node's chain: [s] the kinds it is, [t] the kinds of it and the
 * nodes after it, [u] the next node towards the head and [v] the next delegate.
 */
open class q_2 {
    @JvmField
    var s: Int = 0

    @JvmField
    var t: Int = 0

    @JvmField
    var u: q_2? = null

    @JvmField
    var v: q_2? = null
}
