// Serializer internals as the decompiled copies in app/auth name them, over the public API.
package J5

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

object r0_2 {
    val b: SerialDescriptor = String.serializer().descriptor
}

typealias H<T> = KSerializer<T>

typealias f0_2 = SerialDescriptor

val f0_2.e: Array<String> get() = Array(elementsCount, ::getElementName)

/** The three serializers of a Triple's serializer. */
class u0_2<A, B, C>(val a: KSerializer<A>, val b: KSerializer<B>, val c: KSerializer<C>)

object d0_2 {
    /** Interfaces are serialized polymorphically. */
    fun g(kClass: KClass<*>): Boolean = kClass.java.isInterface

    /** A descriptor's hash over its name, elements and type parameters. */
    fun e(descriptor: SerialDescriptor, typeParameters: Array<SerialDescriptor>): Int =
        (0 until descriptor.elementsCount).fold(31 * descriptor.serialName.hashCode() + typeParameters.contentHashCode()) { h, i ->
            31 * h + descriptor.getElementName(i).hashCode()
        }
}
