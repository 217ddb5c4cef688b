/*
 * Property contract over the function and modality descriptors: getter, setter, initializer and
 * delegate fields, mutability and overridden properties.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;

import java.util.ArrayList;

public interface PropertyDescriptor extends FunctionDescriptor, ModalityHolder {
    FieldDescriptor getDelegateField();

    PropertyGetterDescriptor getGetter();

    FieldDescriptor getInitializerField();

    PropertyDescriptor getOriginal();

    PropertySetterDescriptor getSetter();

    ArrayList getOverriddenProperties();

    boolean isVar();

    /**
     * Narrows Substitutable.substitute, which returns ModuleOwnedDescriptor, so a substituted
     * property stays a PropertyDescriptor without a cast.
     */
    PropertyDescriptor substitute(TypeSubstitution typeSubstitution);
}
