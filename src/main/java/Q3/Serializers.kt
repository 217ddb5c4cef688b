// The serialization library's serializer lookup as app/auth names it.
package Q3

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

object B_2 {
    /** The class's generated or built-in serializer, or null. */
    @OptIn(InternalSerializationApi::class)
    fun T(kClass: KClass<*>): KSerializer<*>? = kClass.serializerOrNull()
}
