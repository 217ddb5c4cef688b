package y5

/** Takes a value to resume with ([s]). */
interface g_2 {
    fun s(value: Any?)
}
