package P2

/** Holds [c], what state [i_2] is handed to. */
abstract class b_2 {
    abstract val c: Any?
}

/** A saved state. */
interface i_2
