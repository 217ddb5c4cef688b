package app.ui.language;

import colorspace.ColorUtils;
import util.HashCombiner;

/** Colors used to draw subtitles. */
public final class SubtitleColors {
    public static final SubtitleColorsCompanion Companion = new SubtitleColorsCompanion();
    public static final SubtitleColors Default = new SubtitleColors(ButtonColorTokens.primaryBackground,
            ButtonColorTokens.primaryContent, ButtonColorTokens.primaryBorder, ButtonColorTokens.shared);
    public static final SubtitleColors Alternate = new SubtitleColors(SecondaryColorTokens.secondaryBackground,
            SecondaryColorTokens.secondaryContent, SecondaryColorTokens.secondaryBorder, SecondaryColorTokens.shared);
    /** Color of final text. */
    public final long finalColor;
    /** Color of draft text. */
    public final long draftColor;
    /** Color of source text. */
    public final long sourceColor;
    /** Background of highlighted words while revising. */
    public final long reviseHighlightBg;

    /**
     * The four colors are stored as given. The draft alpha 0.62 and mask alpha 0.5 are not fields;
     * they are fixed for every instance.
     */
    public SubtitleColors(long finalColor, long draftColor, long sourceColor, long reviseHighlightBg) {
        this.finalColor = finalColor;
        this.draftColor = draftColor;
        this.sourceColor = sourceColor;
        this.reviseHighlightBg = reviseHighlightBg;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof on a final class, so only SubtitleColors instances get past this check.
        if (!(other instanceof SubtitleColors)) {
            return false;
        }
        SubtitleColors o = (SubtitleColors) other;
        // Colors are compared through ColorUtils.colorEquals rather than ==, in the order final,
        // draft, source, reviseHighlightBg.
        if (!ColorUtils.colorEquals(this.finalColor, o.finalColor) || !ColorUtils.colorEquals(this.draftColor, o.draftColor)) {
            return false;
        }
        if (Float.compare(0.62F, 0.62F) != 0) {
            return false;
        }
        if (Float.compare(0.5F, 0.5F) != 0) {
            return false;
        }
        if (ColorUtils.colorEquals(this.sourceColor, o.sourceColor)) {
            return ColorUtils.colorEquals(this.reviseHighlightBg, o.reviseHighlightBg);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int stable = ColorUtils.stable;
        // Folds finalColor, draftColor, the two fixed alphas and sourceColor in that order,
        // passing 31 at each step. reviseHighlightBg's hash is then added rather than folded in.
        // Any new field has to go into equals, hashCode and toString together.
        int iHashCombine = HashCombiner.combine(Long.hashCode(this.finalColor) * 31, 31, this.draftColor);
        return Long.hashCode(this.reviseHighlightBg) + HashCombiner.combine(HashCombiner.combineFloat(0.5F, HashCombiner.combineFloat(0.62F, iHashCombine, 31), 31), 31, this.sourceColor);
    }

    @Override
    public final String toString() {
        String stringColorString = ColorUtils.toColorString(this.finalColor);
        String stringColorString2 = ColorUtils.toColorString(this.draftColor);
        String stringColorString3 = ColorUtils.toColorString(this.sourceColor);
        // draftAlpha and maskAlpha are printed as literals because no instance stores them.
        return "SubtitleColors(final=" + stringColorString + ", draft=" + stringColorString2 + ", draftAlpha=0.62, maskAlpha=0.5, source=" + stringColorString3 + ", reviseHighlightBg=" + ColorUtils.toColorString(this.reviseHighlightBg) + ")";
    }
}
