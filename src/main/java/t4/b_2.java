/*
 * Declares four lookups that each take a class descriptor and return a raw collection; b also
 * takes a name.
 */
package t4;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

public interface b_2 {
    Collection b(Name params, ClassDescriptor descriptor);

    Collection c(ClassDescriptor descriptor);

    Collection d(ClassDescriptor descriptor);

    Collection e(ClassDescriptor descriptor);
}
