package app.descriptors;

/**
 * Has no entry in VisibilityPriority.PRIORITY, so rank lookups find nothing.
 */
public final class UnknownVisibility extends DescriptorVisibility {
    public static final UnknownVisibility INSTANCE = new UnknownVisibility("unknown", false);

    public UnknownVisibility(String str, boolean z) {
        super(str, z);
    }
}
