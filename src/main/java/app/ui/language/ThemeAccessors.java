package app.ui.language;

import M.p1_2;

public final class ThemeAccessors {

    public static final ThemeAccessors INSTANCE = new ThemeAccessors();

    public final AppColors getColors(M.q_2 composer, int $changed) {
        M.w_2 companus = (M.w_2) composer;
        p1_2 colorsLocal = AppTheme.colorsLocal;
        // $changed is never read. The value comes from AppTheme.colorsLocal.
        AppColors appColor = (AppColors) companus.m(colorsLocal);
        return appColor;
    }

    public final SubtitleColors getSubtitle(M.q_2 composer, int $changed) {
        M.w_2 companus = (M.w_2) composer;
        p1_2 typographyLocal = AppTheme.typographyLocal;
        // typographyLocal must hold SubtitleColors, or this cast fails.
        SubtitleColors subtitleColors = (SubtitleColors) companus.m(typographyLocal);
        return subtitleColors;
    }
}
