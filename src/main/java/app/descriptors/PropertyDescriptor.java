package app.descriptors;

import app.types.model.TypeSubstitution;
import app.types.usage.PropertyAccessor;
import app.types.usage.PropertyField;
import app.types.usage.PropertySetter;

import java.util.ArrayList;

/**
 * A function descriptor with property parts: getter, setter, backing fields and modality.
 */
public interface PropertyDescriptor extends FunctionDescriptor, ModalityHolder {
    PropertyField getDelegateField();

    PropertyAccessor getGetter();

    PropertyField getInitializerField();

    PropertyDescriptor getOriginal();

    PropertySetter getSetter();

    ArrayList getOverriddenProperties();

    boolean isVar();

    /**
     * Narrows the Substitutable return type to PropertyDescriptor.
     */
    PropertyDescriptor substitute(TypeSubstitution typeSubstitution);
}
