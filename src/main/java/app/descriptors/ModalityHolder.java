package app.descriptors;

import app.types.modality.ModalityValue;

/**
 * Adds a modality value and checks for final, open and sealed.
 */
public interface ModalityHolder extends FunctionLike {
    ModalityValue getModalityValue();

    boolean isFinal();

    boolean isOpen();

    boolean isSealed();
}
