package app.descriptors;

import app.types.model.KotlinType;
import app.types.usage.ReceiverParameter;

import java.util.Collection;
import java.util.List;

/**
 * Base for callables: receivers, type and value parameters, return type, and overridden
 * descriptors.
 */
public interface CallableDescriptor extends ModuleOwnedDescriptor, VisibilityOwner, Substitutable {
    CallableDescriptor getOriginal();

    List getContextReceiverParameters();

    ReceiverParameter getDispatchReceiverParameter();

    ReceiverParameter getExtensionReceiverParameter();

    Collection getOverriddenDescriptors();

    KotlinType getReturnType();

    List getTypeParameters();

    List getValueParameters();

    boolean isSuspend();

    Object recordLookup(LookupLocation lookupLocation);
}
