/*
 * A zero-argument function picked by kind: kind 0 yields a fresh random UUID string, every other
 * kind yields null.
 */
package app.util

import java.util.UUID

class UuidSupplier(private val kind: Int) : Function0<Any?> {
    companion object {
        val RandomUuid = UuidSupplier(0)
        val NullResult = UuidSupplier(1)
        val NullOwner = UuidSupplier(2)
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> UUID.randomUUID().toString()
            1, 2 -> null
            else -> null
        }
    }
}
