package app.ui.language;

import colorspace.Color;

/** Colors of the light theme. */
public abstract class LightPalette {
    public static final long background = Color.fromLong(4294965744L);
    public static final long surface = Color.fromLong(4294966777L);
    public static final long surfaceVariant = Color.fromLong(4294109660L);
    public static final long primary = Color.fromLong(4279974507L);
    public static final long primaryVariant = Color.fromLong(4279182663L);
    /**
     * brandFill is built from the same input as primary.
     */
    public static final long brandFill = Color.fromLong(4279974507L);
    public static final long onBrand = Color.fromLong(4294967295L);
    /**
     * onPrimary and onBrand share one input value.
     */
    public static final long onPrimary = Color.fromLong(4294967295L);
    public static final long accent = Color.fromLong(4291313967L);
    public static final long highlight = Color.fromLong(4294296139L);
    public static final long outline = Color.fromLong(4293056712L);
    public static final long onBackground = Color.fromLong(4279900698L);
    /**
     * Blank finals, which the static block must assign exactly once each.
     */
    public static final long outlineVariant;
    public static final long onSurfaceVariant;
    public static final long success;
    public static final long warning;
    public static final long error;

    static {
        Color.fromLong(4279900698L);
        outlineVariant = Color.fromLong(4293780952L);
        onSurfaceVariant = Color.fromLong(4284240710L);
        success = Color.fromLong(4281236823L);
        warning = Color.fromLong(4290214175L);
        error = Color.fromLong(4289930782L);
    }
}
