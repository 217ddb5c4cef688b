/*
 * Declares a single yes/no check on a class descriptor paired with a simple function descriptor.
 */
package t4;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

public interface d_2 {
    boolean a(ClassDescriptor descriptor, SimpleFunctionDescriptor item);
}
