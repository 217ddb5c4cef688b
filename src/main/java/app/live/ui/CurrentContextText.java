package app.live.ui;

import J.TextComponents;

import M.Composer;

import M.ComposerImpl;

import P3.UnitValue;

import c4.Function2;

/**
 * Holds no state, so the single INSTANCE can be shared through ComposableSingletons.
 */
public final class CurrentContextText implements Function2 {
    public static final CurrentContextText INSTANCE = new CurrentContextText();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return UnitValue.a;
    }

    public final void invoke(Composer composer, int i) {
        // When the low two bits equal 2 and the composer allows it, the call is skipped and no
        // text is emitted.
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.G()) {
                composerImpl.V();
                return;
            }
        }
        TextComponents.Text__4IGK_g("本次上下文", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
