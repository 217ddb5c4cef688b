package app.types

import app.descriptors.ClassDescriptor
import app.model.KotlinType

class ClassDescriptorType(val classDescriptor: ClassDescriptor) : TypeSource {
    override fun getDefaultType(): KotlinType {
        return classDescriptor.defaultType
    }

    /**
     * Equality and hash use only classDescriptor, so two wrappers of one descriptor act as the
     * same key.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
