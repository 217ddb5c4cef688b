package app.descriptors;

import app.annotations.Annotated;
import app.query.QueryParams;
import app.visitors.DescriptorVisitor;

/**
 * Root descriptor: name, containing declaration, original, and visitor dispatch with an extra
 * argument.
 */
public interface DeclarationDescriptor extends Annotated {
    Object accept(DescriptorVisitor descriptorVisitor, Object obj);

    DeclarationDescriptor getContainingDeclaration();

    QueryParams getName();

    DeclarationDescriptor getOriginalDeclaration();
}
