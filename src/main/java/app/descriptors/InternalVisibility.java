package app.descriptors;

/**
 * Ranked 1 in VisibilityPriority.PRIORITY, tied with protected.
 */
public final class InternalVisibility extends DescriptorVisibility {
    public static final InternalVisibility INSTANCE = new InternalVisibility("internal", false);

    public InternalVisibility(String str, boolean z) {
        super(str, z);
    }
}
