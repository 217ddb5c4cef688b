package O

import Y.q_2

/** A stack of nodes in [content], [size] of them in use; [b] pushes one, growing as it fills. */
class d_2(@JvmField var content: Array<q_2?>) {
    @JvmField
    var size = 0

    fun b(node: q_2?) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = node
    }
}
