package app.ui.language;

public abstract class ShopPreviewComposables {
    public static final U.b_2 composable;

    static {
        // This is built once at class load, and the key stays fixed for every use.
        SubtitleFadeOverlay subtitleFadeOverlay = SubtitleFadeOverlay.INSTANCE;
        composable = new U.b_2(1535643097, subtitleFadeOverlay, false);
    }
}
