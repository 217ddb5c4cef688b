package app.descriptors;

import app.types.model.KotlinType;

/**
 * A callable descriptor that also reports a KotlinType through getType.
 */
public interface FunctionLike extends CallableDescriptor {
    KotlinType getType();
}
