/*
 * Builds the kotlin-reflect descriptor of a function class's operator invoke. It has no
 * annotations and no source element. Its kind is picked by a one-based index into
 * CallableMemberDescriptor.Kind, so kind 1 gives the first value. The suspend flag is set while
 * the object is built.
 */
package functions

import annotations.AnnotationSets
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.util.OperatorNameConventions

/**
 * Aliases kotlin-reflect's function class descriptor as FunctionClassEntity.
 */
typealias FunctionClassEntity = kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor

/**
 * The operator `invoke` of a function class. [kind] is a CallableMemberDescriptor.Kind as its
 * ordinal + 1.
 */
class InvokeFunction(
    container: DeclarationDescriptor,
    original: InvokeFunction?,
    kind: Int,
    isSuspend: Boolean,
) : SimpleFunctionDescriptorImpl(
    container,
    original,
    AnnotationSets.EMPTY,
    OperatorNameConventions.INVOKE,
    CallableMemberDescriptor.Kind.values()[kind - 1],
    SourceElement.NO_SOURCE,
) {
    /**
     * Setting the flag during construction means every instance carries the isSuspend it was built
     * with.
     */
    init {
        setSuspend(isSuspend)
    }
}
