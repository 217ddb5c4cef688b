/*
 * Callable member contract with copying, an integer kind and a writable set of overridden
 * descriptors.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import java.util.Collection;

public interface FunctionDescriptor extends CallableDescriptor, MemberDescriptor {
    FunctionDescriptor newCopyBuilder(DeclarationDescriptor declarationDescriptor, Modality modality, DescriptorVisibility visibility);

    FunctionDescriptor getOriginal();

    @Override
    Collection getOverriddenDescriptors();

    int getKind();

    /**
     * Pairs with getOverriddenDescriptors, so the overrides can be replaced after the descriptor
     * exists.
     */
    void setOverriddenDescriptors(Collection collection);
}
