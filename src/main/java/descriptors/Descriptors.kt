package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.name.ClassId

// kotlin-reflect's descriptors under the names the library copies use.
typealias ClassEntity = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias Classifier = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias Declaration = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
typealias ModalityKind = kotlin.reflect.jvm.internal.impl.descriptors.Modality
typealias ModuleHandle = kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

object SourceElements {
    @JvmField
    val NONE: SourceElement = SourceElement.NO_SOURCE
}

object Visibilities {
    @JvmField
    val defaultVisibility: DescriptorVisibility = DescriptorVisibilities.DEFAULT_VISIBILITY
}

/** The next class out from a nested class id (null at the top level). */
object OuterClassStep : (ClassId) -> ClassId? {
    override fun invoke(classId: ClassId): ClassId? = classId.outerClassId
}

/** No type parameters for any class id. */
object ZeroCount : (ClassId) -> Int {
    override fun invoke(classId: ClassId): Int = 0
}
