/*
 * Declares a collection lookup by FqName, a class descriptor lookup by ClassId, and a yes/no check
 * on an FqName and a Name.
 */
package t4;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

public interface c_2 {
    Collection a(FqName selector);

    ClassDescriptor b(ClassId key);

    boolean c(FqName expr, Name params);
}
