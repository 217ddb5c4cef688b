package app.callback

/** A callback that turns one input into one result. */
fun interface ActionCallback {
    fun perform(input: Any): Any
}
