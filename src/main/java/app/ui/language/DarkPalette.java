/*
 * Holds the dark theme's colors as static long values built by ColorKt.Color from fixed ARGB
 * literals. The first twelve are set in their field initializers and the last five in the static
 * block, all during class initialization, before any of them can be read. Several roles share one
 * literal, so changing one of those literals does not change the roles that share it.
 */
package app.ui.language;

import androidx.compose.ui.graphics.ColorKt;

/** Colors of the dark theme. */
public abstract class DarkPalette {
    public static final long background = ColorKt.Color(4279374354L);
    public static final long surface = ColorKt.Color(4279900698L);
    public static final long surfaceVariant = ColorKt.Color(4280821800L);
    public static final long primary = ColorKt.Color(4288526568L);
    public static final long primaryVariant = ColorKt.Color(4282015383L);
    public static final long brandFill = ColorKt.Color(4282015383L); // matches [primaryVariant]
    public static final long onBrand = ColorKt.Color(4294965744L);
    public static final long onPrimary = ColorKt.Color(4279182663L);
    public static final long accent = ColorKt.Color(4292897365L);
    public static final long highlight = ColorKt.Color(4294296139L);
    public static final long outline = ColorKt.Color(4282006074L);
    /**
     * Uses the same literal as onBrand.
     */
    public static final long onBackground = ColorKt.Color(4294965744L);
    public static final long outlineVariant;
    public static final long onSurfaceVariant;
    public static final long success;
    public static final long warning;
    public static final long error;

    static {
        ColorKt.Color(4294965744L);
        outlineVariant = ColorKt.Color(4281479730L);
        onSurfaceVariant = ColorKt.Color(4289311940L);
        success = ColorKt.Color(4284794778L);
        // warning uses the same literal as highlight, and error uses the same literal as accent.
        warning = ColorKt.Color(4294296139L);
        error = ColorKt.Color(4292897365L);
    }
}
