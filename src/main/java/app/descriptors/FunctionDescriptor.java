package app.descriptors;

import app.visibility.Visibility;

import java.util.Collection;

/**
 * Narrows getOriginal and allows the overridden descriptors to be replaced after creation.
 */
public interface FunctionDescriptor extends CallableDescriptor, MemberDescriptor {
    FunctionDescriptor newCopyBuilder(DeclarationDescriptor declarationDescriptor, Modality modality, Visibility visibility);

    FunctionDescriptor getOriginal();

    @Override
    Collection getOverriddenDescriptors();

    int getKind();

    void setOverriddenDescriptors(Collection collection);
}
