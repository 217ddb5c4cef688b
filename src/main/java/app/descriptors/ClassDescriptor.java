/*
 * Contract for class declarations that joins scope ownership with classifier members:
 * constructors, kind, modality and inline flags, a this-receiver, several scopes and sealed
 * subclasses.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.descriptors.InlineClassRepresentation;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import java.util.Collection;
import java.util.List;

public interface ClassDescriptor extends ValueScopeOwner, ClassifierWithMembers {
    Collection getConstructors();

    /**
     * Returns a FunctionOverrideCheck, whose isOverridable answers per member name.
     */
    FunctionOverrideCheck getOverridabilityCheck();

    InlineClassRepresentation getInlineClassRepresentation();

    ClassKind getKind();

    /**
     * Narrows getOriginal, inherited from ClassifierDescriptor, to return a ClassDescriptor.
     */
    ClassDescriptor getOriginal();

    @Override
    Modality getModality();

    @Override
    DescriptorVisibility getVisibility();

    @Override
    SimpleType getDefaultType();

    @Override
    List getDeclaredTypeParameters();

    MemberScope getStaticScope();

    ReceiverParameterDescriptor getThisAsReceiverParameter();

    MemberScope getThisTypeScope();

    /**
     * getMemberScope below takes a TypeSubstitutor to apply, while this one takes no substitutor.
     */
    MemberScope getUnsubstitutedMemberScope();

    MemberScope getMemberScope(TypeSubstitutor typeSubstitutor);

    Collection getDescendants();

    List getSealedSubclasses();

    boolean isData();

    boolean isExpect();

    boolean isInline();

    boolean isInner();

    boolean isValue();
}
