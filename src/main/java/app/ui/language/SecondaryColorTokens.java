package app.ui.language;

import androidx.compose.ui.graphics.ColorKt;

// Dark theme colors.
public abstract class SecondaryColorTokens {
    public static final long secondaryBackground = ColorKt.Color(4279900698L);
    public static final long secondaryContent = ColorKt.Color(4279900698L);
    public static final long secondaryBorder = ColorKt.Color(4285227605L);
    /**
     * This is the same value as ButtonColorTokens.accentOverlay, so both themes share this
     * overlay.
     */
    public static final long accentOverlay = ColorKt.Color(1727382091);
}
