/*
 * Root annotated declaration contract: a name, the enclosing declaration, an original, and visitor
 * dispatch.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;

public interface DeclarationDescriptor extends Annotated {
    /**
     * Passes this descriptor plus a data object to the visitor and returns its result.
     */
    Object accept(DeclarationDescriptorVisitor descriptorVisitor, Object obj);

    DeclarationDescriptor getContainingDeclaration();

    Name getName();

    DeclarationDescriptor getOriginalDeclaration();
}
