/*
 * Wraps a ClassDescriptor as a ReceiverValue whose type is the descriptor's default type; equality
 * and hashing go through the descriptor alone.
 */
package app.types

import app.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassDescriptorType(val classDescriptor: ClassDescriptor) : ReceiverValue {
    override fun getType(): KotlinType {
        return classDescriptor.defaultType
    }

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    }

    /**
     * Matches equals, so two wrappers of one descriptor hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
