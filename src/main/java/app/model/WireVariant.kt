package app.model

/**
 * The frame type ("t") a message class travels under.
 */
@Target(AnnotationTarget.CLASS)
annotation class WireVariant(val type: String)
