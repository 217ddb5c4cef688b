/*
 * Contract for callable declarations: receivers, type and value parameters, return type,
 * overrides, the suspend flag and lookup recording.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends ModuleOwnedDescriptor, VisibilityOwner, Substitutable {
    /**
     * The lists and collections in this contract are raw types, so callers cast their elements
     * themselves.
     */
    CallableDescriptor getOriginal();

    List getContextReceiverParameters();

    ReceiverParameterDescriptor getDispatchReceiverParameter();

    ReceiverParameterDescriptor getExtensionReceiverParameter();

    Collection getOverriddenDescriptors();

    KotlinType getReturnType();

    List getTypeParameters();

    List getValueParameters();

    boolean isSuspend();

    Object recordLookup(LookupLocation lookupLocation);
}
