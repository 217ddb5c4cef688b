package c0

/** Holds [F], what a [c_2] is handed to. */
abstract class b_2 {
    abstract val F: Receiver

    interface Receiver {
        fun a(value: c_2?)
    }
}

/** What [b_2.F] takes. */
interface c_2
