package app.navigation

import app.error.Clock

/** Parts that need nothing from the container: 0 is the wall clock. */
class StaticFactory(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> Clock { System.currentTimeMillis() }
        else -> null
    }
}
