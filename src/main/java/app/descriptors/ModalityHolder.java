/*
 * FunctionLike that exposes a Modality value and final, open and sealed checks.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

public interface ModalityHolder extends FunctionLike {
    Modality getModalityValue();

    boolean isFinal();

    boolean isOpen();

    boolean isSealed();
}
