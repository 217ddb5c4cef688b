package L0

/** A text field's value: [b] its packed selection, [c] its composition. */
abstract class z_2 {
    abstract val b: Long
    abstract val c: Any?
}

object o_2 {
    /** Whether two IME actions are the same. */
    @JvmStatic
    fun a(first: Int, second: Int): Boolean = first == second
}

/** A keyboard action: [e] is the IME action it performs. */
abstract class m_2 {
    abstract val e: Any?
}

/** The command that performs IME action [action]. */
class l_2(val action: Any?)
