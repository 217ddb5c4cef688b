package app.descriptors;

public final class PrivateToThisVisibility extends DescriptorVisibility {
    public static final PrivateToThisVisibility INSTANCE = new PrivateToThisVisibility("private_to_this", false);

    public PrivateToThisVisibility(String str, boolean z) {
        super(str, z);
    }

    /**
     * The display name differs from the internal name "private_to_this".
     */
    @Override
    public final String displayName() {
        return "private/*private to this*/";
    }
}
