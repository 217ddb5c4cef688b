package app.ui.language;

import androidx.compose.ui.graphics.ColorKt;

// Light theme colors.
public abstract class ButtonColorTokens {
    public static final long primaryBackground = ColorKt.Color(4294966777L);
    public static final long primaryContent = ColorKt.Color(4294966777L);
    public static final long primaryBorder = ColorKt.Color(4287865528L);
    /**
     * accentOverlay is built from an int, while the others are built from a long.
     */
    public static final long accentOverlay = ColorKt.Color(1727382091);
}
