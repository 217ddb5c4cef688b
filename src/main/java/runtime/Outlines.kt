package runtime

object Outlines {
    /** A cast to a type the app never instantiates: only null passes. */
    @JvmStatic
    fun checkCast(value: Any?) {
        if (value != null) {
            throw ClassCastException(value.javaClass.name)
        }
    }
}
