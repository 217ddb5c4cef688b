package Q2

/** Takes a saved state ([a]). */
interface a_2 {
    fun a(state: P2.i_2?)
}
