package app.ui.language;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;

public final class RailPadding {

    public static final RailPadding INSTANCE = new RailPadding();

    // Padding taken from the mandatory system gesture insets, limited to the sides given by TokensKt.railSides.
    public final PaddingValues railPadding(Composer $composer, int $changed) {
        Composer composerImpl = $composer;
        // Every call starts a replaceable group with this key first and ends it last, with the
        // insets lookup between them.
        composerImpl.startReplaceableGroup(-713109941);
        WindowInsets mandatorySystemGestures = WindowInsets_androidKt.getMandatorySystemGestures(WindowInsets.Companion, composerImpl, 6);
        PaddingValues asPaddingValues = WindowInsetsKt.asPaddingValues(TokensKt.railSides(mandatorySystemGestures), composerImpl, 0);
        composerImpl.endReplaceableGroup();
        return asPaddingValues;
    }
}
