package app.descriptors;

/**
 * Has no entry in VisibilityPriority.PRIORITY, so rank lookups find nothing.
 */
public final class InvisibleFakeVisibility extends DescriptorVisibility {
    public static final InvisibleFakeVisibility INSTANCE = new InvisibleFakeVisibility("invisible_fake", false);

    public InvisibleFakeVisibility(String str, boolean z) {
        super(str, z);
    }
}
