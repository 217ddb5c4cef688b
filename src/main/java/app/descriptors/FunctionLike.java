/*
 * Callable that also reports a KotlinType through getType, beside its return type.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface FunctionLike extends CallableDescriptor {
    KotlinType getType();
}
