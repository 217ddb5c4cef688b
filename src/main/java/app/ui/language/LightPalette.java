/*
 * Holds the light theme's colors as static long values built by ColorKt.Color from fixed ARGB
 * literals. The first twelve are set in their field initializers and the last five in the static
 * block, all during class initialization. The fields mirror DarkPalette name for name, so code can
 * read either palette through the same roles.
 */
package app.ui.language;

import androidx.compose.ui.graphics.ColorKt;

/** Colors of the light theme. */
public abstract class LightPalette {
    public static final long background = ColorKt.Color(4294965744L);
    public static final long surface = ColorKt.Color(4294966777L);
    public static final long surfaceVariant = ColorKt.Color(4294109660L);
    public static final long primary = ColorKt.Color(4279974507L);
    public static final long primaryVariant = ColorKt.Color(4279182663L);
    /**
     * brandFill uses the same literal as primary.
     */
    public static final long brandFill = ColorKt.Color(4279974507L);
    public static final long onBrand = ColorKt.Color(4294967295L);
    /**
     * onPrimary uses the same literal as onBrand.
     */
    public static final long onPrimary = ColorKt.Color(4294967295L);
    public static final long accent = ColorKt.Color(4291313967L);
    /**
     * highlight uses the same literal as DarkPalette's highlight, so it is the same in both
     * themes.
     */
    public static final long highlight = ColorKt.Color(4294296139L);
    public static final long outline = ColorKt.Color(4293056712L);
    public static final long onBackground = ColorKt.Color(4279900698L);
    public static final long outlineVariant;
    public static final long onSurfaceVariant;
    public static final long success;
    public static final long warning;
    public static final long error;

    static {
        ColorKt.Color(4279900698L);
        outlineVariant = ColorKt.Color(4293780952L);
        onSurfaceVariant = ColorKt.Color(4284240710L);
        success = ColorKt.Color(4281236823L);
        warning = ColorKt.Color(4290214175L);
        error = ColorKt.Color(4289930782L);
    }
}
