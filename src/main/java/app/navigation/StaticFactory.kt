package app.navigation

import app.error.Clock

/** Parts that need nothing from the container: 0 is the wall clock. */
class StaticFactory<T>(private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> Clock { System.currentTimeMillis() }
        else -> null
    } as T
}
