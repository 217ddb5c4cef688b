package app.descriptors;

/**
 * Highest rank in VisibilityPriority.PRIORITY, 2. Like protected, it is built with flag true.
 */
public final class PublicVisibility extends DescriptorVisibility {
    public static final PublicVisibility INSTANCE = new PublicVisibility("public", true);

    public PublicVisibility(String str, boolean z) {
        super(str, z);
    }
}
