package app.ui.language;

import colorspace.Color;

/** Colors of the dark theme. */
public abstract class DarkPalette {
    public static final long background = Color.fromLong(4279374354L);
    public static final long surface = Color.fromLong(4279900698L);
    public static final long surfaceVariant = Color.fromLong(4280821800L);
    public static final long primary = Color.fromLong(4288526568L);
    public static final long primaryVariant = Color.fromLong(4282015383L);
    /**
     * primaryVariant and brandFill are built from the same input value.
     */
    public static final long brandFill = Color.fromLong(4282015383L); // matches [primaryVariant]
    public static final long onBrand = Color.fromLong(4294965744L);
    public static final long onPrimary = Color.fromLong(4279182663L);
    public static final long accent = Color.fromLong(4292897365L);
    public static final long highlight = Color.fromLong(4294296139L);
    public static final long outline = Color.fromLong(4282006074L);
    public static final long onBackground = Color.fromLong(4294965744L);
    /**
     * These five are blank finals, so the static block below must assign each of them exactly
     * once, or the class does not compile.
     */
    public static final long outlineVariant;
    public static final long onSurfaceVariant;
    public static final long success;
    public static final long warning;
    public static final long error;

    static {
        Color.fromLong(4294965744L);
        outlineVariant = Color.fromLong(4281479730L);
        onSurfaceVariant = Color.fromLong(4289311940L);
        success = Color.fromLong(4284794778L);
        // warning uses the same input as highlight, and error uses the same input as accent.
        warning = Color.fromLong(4294296139L);
        error = Color.fromLong(4292897365L);
    }
}
