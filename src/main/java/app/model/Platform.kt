/*
 * Wraps a platform label. all lists three platforms, and toString returns the label.
 */
package app.model

@JvmInline
value class Platform(val label: String) {
    override fun toString(): String = label

    companion object {
        val all: List<Platform> = listOf(Platform("android"), Platform("windows"), Platform("server"))
    }
}
