/*
 * Holds the default line height, 52 as a float, set once in the static initializer.
 */
package app.ui.language;

public abstract class TextSizeDefaults {
    public static final float defaultLineHeight;

    static {
        defaultLineHeight = 52;
    }
}
