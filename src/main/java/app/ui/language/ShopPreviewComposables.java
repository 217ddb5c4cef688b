/*
 * Builds one ComposableLambda at class initialization, wrapping the SubtitleFadeOverlay singleton
 * under a fixed key with tracking off.
 */
package app.ui.language;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShopPreviewComposables {
    public static final ComposableLambda composable;

    static {
        SubtitleFadeOverlay subtitleFadeOverlay = SubtitleFadeOverlay.INSTANCE;
        composable = ComposableLambdaKt.composableLambdaInstance(1535643097, false, subtitleFadeOverlay);
    }
}
