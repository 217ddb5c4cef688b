/*
 * Receiver value tagged by an integer variant, plus a static helper that turns three modality
 * flags into a Modality.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

/**
 * Only the variant number is stored. getType() throws for every variant.
 */
public final class VisibilityMapping implements ReceiverValue {
    /**
     * FIRST and SECOND are shared instances with variants 0 and 1; both fall through to the
     * default branch of getType.
     */
    public static final VisibilityMapping FIRST = new VisibilityMapping(0);
    public static final VisibilityMapping SECOND = new VisibilityMapping(1);
    public final int variant;

    public VisibilityMapping(int i) {
        this.variant = i;
    }

    @Override
    public KotlinType getType() {
        switch (this.variant) {
            case 2:
                throw new IllegalStateException("This method should not be called");
            case 3:
                throw new IllegalStateException("This method should not be called");
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    /**
     * Checks the flags in the order sealed, abstract, open, so the first true flag wins:
     * modalityOf(false, true, true) gives ABSTRACT, and three false flags give FINAL.
     */
    public static Modality modalityOf(boolean z, boolean z2, boolean z3) {
        Modality modality;
        if (z) {
            modality = Modality.SEALED;
        } else if (z2) {
            modality = Modality.ABSTRACT;
        } else if (z3) {
            modality = Modality.OPEN;
        } else {
            modality = Modality.FINAL;
        }
        return modality;
    }
}
