package app.navigation

import java.util.UUID

/** Default values handed out on demand: 6 is a fresh random id. */
class DefaultValueFactory(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        6 -> UUID.randomUUID().toString()
        else -> null
    }
}
