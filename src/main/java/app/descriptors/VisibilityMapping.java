package app.descriptors;

import app.types.ValueProvider;
import app.types.model.KotlinType;

/**
 * Only the variant number is stored. get() throws for every variant.
 */
public final class VisibilityMapping implements ValueProvider {
    public static final VisibilityMapping FIRST = new VisibilityMapping(0);
    public static final VisibilityMapping SECOND = new VisibilityMapping(1);
    public final int variant;

    public VisibilityMapping(int i) {
        this.variant = i;
    }

    @Override
    public KotlinType get() {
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
     * Precedence is sealed, then abstract, then open, and all false gives FINAL. For example,
     * modalityOf(true, true, false) returns SEALED.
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
