package app.ui.language;

import colorspace.ColorUtils;
import util.HashCombiner;

/** Color roles of the app theme. */
public final class AppColors {
    public static final AppColorsCompanion Companion = new AppColorsCompanion();
    /**
     * Arguments are positional and every color is a long, so a misplaced palette entry compiles.
     * Keep the order identical to the constructor's parameter list: background through error, then
     * isDark.
     */
    public static final AppColors dark = new AppColors(DarkPalette.background, DarkPalette.surface,
            DarkPalette.surfaceVariant, DarkPalette.primary, DarkPalette.primaryVariant, DarkPalette.onPrimary,
            DarkPalette.accent, DarkPalette.highlight, DarkPalette.outline, DarkPalette.outlineVariant,
            DarkPalette.brandFill, DarkPalette.onBrand, DarkPalette.onBackground, DarkPalette.onSurfaceVariant,
            DarkPalette.success, DarkPalette.warning, DarkPalette.error, true);
    /**
     * Same order as dark; isDark is false here.
     */
    public static final AppColors light = new AppColors(LightPalette.background, LightPalette.surface,
            LightPalette.surfaceVariant, LightPalette.primary, LightPalette.primaryVariant, LightPalette.onPrimary,
            LightPalette.accent, LightPalette.highlight, LightPalette.outline, LightPalette.outlineVariant,
            LightPalette.brandFill, LightPalette.onBrand, LightPalette.onBackground, LightPalette.onSurfaceVariant,
            LightPalette.success, LightPalette.warning, LightPalette.error, false);

    /** Whether these are the dark theme's colors. */
    public final boolean isDark;

    public final long background;

    public final long surface;

    public final long surfaceVariant;

    public final long primary;

    public final long primaryVariant;

    /** Content drawn on [primary]. */
    public final long onPrimary;

    public final long accent;

    public final long highlight;

    public final long outline;

    public final long outlineVariant;

    public final long brandFill;

    /** Text drawn on [brandFill]. */
    public final long onBrand;

    public final long onBackground;

    public final long onSurfaceVariant;

    public final long success;

    public final long warning;

    public final long error;

    /**
     * No checks are made. isDark is the last parameter even though its field is declared first.
     */
    public AppColors(long background, long surface, long surfaceVariant, long primary, long primaryVariant, long onPrimary, long accent, long highlight, long outline, long outlineVariant, long brandFill, long onBrand, long onBackground, long onSurfaceVariant, long success, long warning, long error, boolean isDark) {
        this.background = background;
        this.surface = surface;
        this.surfaceVariant = surfaceVariant;
        this.primary = primary;
        this.primaryVariant = primaryVariant;
        this.onPrimary = onPrimary;
        this.accent = accent;
        this.highlight = highlight;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
        this.brandFill = brandFill;
        this.onBrand = onBrand;
        this.onBackground = onBackground;
        this.onSurfaceVariant = onSurfaceVariant;
        this.success = success;
        this.warning = warning;
        this.error = error;
        this.isDark = isDark;
    }

    public final long getError() {
        return this.error;
    }

    public final long getOnSurfaceVariant() {
        return this.onSurfaceVariant;
    }

    public final long getSuccess() {
        return this.success;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof on a final class, so only AppColors instances get past this check.
        if (!(other instanceof AppColors)) {
            return false;
        }
        AppColors o = (AppColors) other;
        // Compares background through warning with ColorUtils.colorEquals and stops at the first
        // mismatch. error and isDark are checked separately after this.
        if (!ColorUtils.colorEquals(this.background, o.background) || !ColorUtils.colorEquals(this.surface, o.surface) || !ColorUtils.colorEquals(this.surfaceVariant, o.surfaceVariant) || !ColorUtils.colorEquals(this.primary, o.primary) || !ColorUtils.colorEquals(this.primaryVariant, o.primaryVariant) || !ColorUtils.colorEquals(this.onPrimary, o.onPrimary) || !ColorUtils.colorEquals(this.accent, o.accent) || !ColorUtils.colorEquals(this.highlight, o.highlight) || !ColorUtils.colorEquals(this.outline, o.outline) || !ColorUtils.colorEquals(this.outlineVariant, o.outlineVariant) || !ColorUtils.colorEquals(this.brandFill, o.brandFill) || !ColorUtils.colorEquals(this.onBrand, o.onBrand) || !ColorUtils.colorEquals(this.onBackground, o.onBackground) || !ColorUtils.colorEquals(this.onSurfaceVariant, o.onSurfaceVariant) || !ColorUtils.colorEquals(this.success, o.success) || !ColorUtils.colorEquals(this.warning, o.warning)) {
            return false;
        }
        if (!ColorUtils.colorEquals(this.error, o.error)) {
            return false;
        }
        return this.isDark == o.isDark;
    }

    @Override
    public final int hashCode() {
        int stable = ColorUtils.stable;
        // Starts from background's hash times 31 and folds the other sixteen colors in constructor
        // order, passing 31 each step. Adding, removing or reordering a color means updating
        // equals, hashCode and toString together.
        int iHashCombine = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(Long.hashCode(this.background) * 31, 31, this.surface), 31, this.surfaceVariant), 31, this.primary), 31, this.primaryVariant), 31, this.onPrimary), 31, this.accent), 31, this.highlight), 31, this.outline), 31, this.outlineVariant), 31, this.brandFill), 31, this.onBrand), 31, this.onBackground), 31, this.onSurfaceVariant), 31, this.success), 31, this.warning), 31, this.error);
        // isDark is added rather than folded. Boolean.hashCode gives 1231 for true and 1237 for
        // false, so two instances with identical colors but different isDark hash 6 apart.
        return Boolean.hashCode(this.isDark) + iHashCombine;
    }

    @Override
    public final String toString() {
        // Colors are printed through ColorUtils.toColorString in constructor order, with isDark
        // last as a plain boolean.
        return "AppColors(background=" + ColorUtils.toColorString(this.background) + ", surface=" + ColorUtils.toColorString(this.surface) + ", surfaceVariant=" + ColorUtils.toColorString(this.surfaceVariant) + ", primary=" + ColorUtils.toColorString(this.primary) + ", primaryVariant=" + ColorUtils.toColorString(this.primaryVariant) + ", onPrimary=" + ColorUtils.toColorString(this.onPrimary) + ", accent=" + ColorUtils.toColorString(this.accent) + ", highlight=" + ColorUtils.toColorString(this.highlight) + ", outline=" + ColorUtils.toColorString(this.outline) + ", outlineVariant=" + ColorUtils.toColorString(this.outlineVariant) + ", brandFill=" + ColorUtils.toColorString(this.brandFill) + ", onBrand=" + ColorUtils.toColorString(this.onBrand) + ", onBackground=" + ColorUtils.toColorString(this.onBackground) + ", onSurfaceVariant=" + ColorUtils.toColorString(this.onSurfaceVariant) + ", success=" + ColorUtils.toColorString(this.success) + ", warning=" + ColorUtils.toColorString(this.warning) + ", error=" + ColorUtils.toColorString(this.error) + ", isDark=" + this.isDark + ")";
    }
}
