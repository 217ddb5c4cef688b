/*
 * Builds kotlinx.serialization descriptors, taking the type parameters as an array and spreading
 * them into buildSerialDescriptor.
 */
package o0

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * The opt-in is needed because buildSerialDescriptor is internal serialization API.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object c_2 {
    fun e(name: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>): SerialDescriptor =
        buildSerialDescriptor(name, kind, *typeParameters)

    /**
     * The builder receiver goes through H5.a_2 before builder sees it, and builder's return value
     * is dropped.
     */
    fun d(name: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builder: (Any?) -> Any?): SerialDescriptor =
        buildSerialDescriptor(name, kind, *typeParameters) { builder(H5.a_2(this)) }
}
