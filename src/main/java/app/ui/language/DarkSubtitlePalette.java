package app.ui.language;

import androidx.compose.ui.graphics.ColorKt;

// Subtitle colors of the dark theme.
public abstract class DarkSubtitlePalette {
    public static final long finalColor = ColorKt.Color(4294966777L);
    public static final long draftColor = ColorKt.Color(4294966777L);
    public static final long sourceColor = ColorKt.Color(4287865528L);
    /**
     * reviseHighlightBg is built from an int, while the others are built from a long.
     */
    public static final long reviseHighlightBg = ColorKt.Color(1727382091);
}
