package app.descriptors;

import app.scope.MemberScope;
import app.types.model.SimpleType;
import app.types.model.TypeSubstitutor;
import app.types.usage.ConstantValue;
import app.types.usage.ReceiverParameter;
import app.visibility.Visibility;

import java.util.Collection;
import java.util.List;

/**
 * Class-level descriptor. Several members restate inherited ones to narrow their return types to
 * Modality, Visibility, SimpleType and ClassDescriptor.
 */
public interface ClassDescriptor extends ValueScopeOwner, ClassifierWithMembers {
    Collection getConstructors();

    FunctionOverrideCheck getOverridabilityCheck();

    ConstantValue getInlineClassRepresentation();

    ClassKind getKind();

    ClassDescriptor getOriginal();

    @Override
    Modality getModality();

    @Override
    Visibility getVisibility();

    @Override
    SimpleType getDefaultType();

    @Override
    List getDeclaredTypeParameters();

    MemberScope getStaticScope();

    ReceiverParameter getThisAsReceiverParameter();

    MemberScope getThisTypeScope();

    MemberScope getUnsubstitutedMemberScope();

    /**
     * Unlike getUnsubstitutedMemberScope, this takes a TypeSubstitutor to apply.
     */
    MemberScope getMemberScope(TypeSubstitutor typeSubstitutor);

    Collection getDescendants();

    List getSealedSubclasses();

    boolean isData();

    boolean isExpect();

    boolean isInline();

    boolean isInner();

    boolean isValue();
}
