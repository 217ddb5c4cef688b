// The serialization library's descriptor-builder names as the decompiled copies in app/auth call
// them, over the library's public API.
package H5

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlin.reflect.KClass

/** A descriptor builder; [a] adds an element, [b] holds the annotations. */
class a_2(val builder: ClassSerialDescriptorBuilder) {
    var b: List<Annotation>
        get() = builder.annotations
        set(value) { builder.annotations = value }

    companion object {
        fun a(target: a_2, name: String, descriptor: SerialDescriptor) = target.builder.element(name, descriptor)
    }
}

object k_2 {
    val a: SerialKind = SerialKind.CONTEXTUAL
}

object c_2 {
    val a: SerialKind = PolymorphicKind.OPEN
}

/** The library ties a descriptor to its base class internally; the public API keeps the descriptor. */
@Suppress("UNUSED_PARAMETER")
fun b_2(descriptor: SerialDescriptor, baseClass: KClass<*>): SerialDescriptor = descriptor

typealias h_2 = SerialDescriptor

/** Element names, element descriptors and type parameters of a descriptor. */
val h_2.f: Array<String> get() = Array(elementsCount, ::getElementName)
val h_2.g: Array<SerialDescriptor> get() = Array(elementsCount, ::getElementDescriptor)
val h_2.k: Array<SerialDescriptor> get() = emptyArray()
