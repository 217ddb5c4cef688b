package app.ui.language;

import androidx.compose.ui.graphics.ColorKt;

// Subtitle colors of the light theme.
public abstract class LightSubtitlePalette {
    public static final long finalColor = ColorKt.Color(4279900698L);
    public static final long draftColor = ColorKt.Color(4279900698L);
    public static final long sourceColor = ColorKt.Color(4285227605L);
    /**
     * This is the same value as DarkSubtitlePalette.reviseHighlightBg, so both themes share this
     * overlay.
     */
    public static final long reviseHighlightBg = ColorKt.Color(1727382091);
}
