package app.settings

/** Opens the preferences object a setting is kept in. */
fun interface ContentInfoBox {
    fun open(): Any
}
