package app.ui.language;

import t.B0_2;
import t.C0_2;
import t.F0_2;
import t.N0_2;

public final class RailPadding {

    public static final RailPadding INSTANCE = new RailPadding();

    // Padding taken from the mandatory system gesture insets, limited to the sides given by t.d_2.c.
    public final t.l0_2 railPadding(M.q_2 $composer, int $changed) {
        M.w_2 composerImpl = (M.w_2) $composer;
        // Every call runs a0 with this key first and s(false) last, with the insets lookup between
        // them.
        composerImpl.a0(-713109941);
        C0_2 mandatorySystemGestures = N0_2.getMandatorySystemGestures(B0_2.a, composerImpl, 6);
        t.l0_2 asPaddingValues = F0_2.asPaddingValues(new t.h0_2(mandatorySystemGestures, t.d_2.c), composerImpl, 0);
        composerImpl.s(false);
        return asPaddingValues;
    }
}
