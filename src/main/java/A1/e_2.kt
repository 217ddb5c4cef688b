package A1

/** String concatenation as the update dialogs' Java pieces call it. */
object e_2 {
    @JvmStatic
    fun u(first: String, second: String): String = first + second

    @JvmStatic
    fun j(first: String, second: String, third: String): String = first + second + third
}
