// The serialization library's built-in serializer names as app/auth calls them.
package a

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object a_2 {
    /** The serializer that also accepts null. */
    @Suppress("UNCHECKED_CAST")
    fun C(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable
}
