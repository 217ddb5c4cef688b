package app.ui.language;

// Light theme colors.
public abstract class ButtonColorTokens {
    public static final long primaryBackground = colorspace.N_2.d(4294966777L);
    public static final long primaryContent = colorspace.N_2.d(4294966777L);
    public static final long primaryBorder = colorspace.N_2.d(4287865528L);
    /**
     * accentOverlay is built with N_2.c from an int, while the others use N_2.d with a long.
     */
    public static final long accentOverlay = colorspace.N_2.c(1727382091);
}
