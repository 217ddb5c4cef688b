package app.ui.language;

// Dark theme colors.
public abstract class SecondaryColorTokens {
    public static final long secondaryBackground = colorspace.N_2.d(4279900698L);
    public static final long secondaryContent = colorspace.N_2.d(4279900698L);
    public static final long secondaryBorder = colorspace.N_2.d(4285227605L);
    /**
     * This is the same value as ButtonColorTokens.accentOverlay, so both themes share this
     * overlay.
     */
    public static final long accentOverlay = colorspace.N_2.c(1727382091);
}
