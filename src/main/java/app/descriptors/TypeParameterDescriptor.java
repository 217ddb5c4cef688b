/*
 * Classifier describing a type parameter: its position index, upper bounds, variance, reified and
 * captured flags, and its containing scope.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import app.types.scope.ContainingScope;

import java.util.List;

public interface TypeParameterDescriptor extends ClassifierDescriptor {
    TypeParameterDescriptor getOriginal();

    List getUpperBounds();

    int getIndex();

    boolean isCapturedFromOuterDeclaration();

    ContainingScope getContainingDeclarationScope();

    boolean isReified();

    Variance getVariance();
}
