package app.live.ui;

import J.TextComponents;

import M.Composer;

import M.ComposerImpl;

import M.MutableState;

import P3.UnitValue;

import c4.Function2;

/**
 * Shows the current input length against maxLength, for example "12/200".
 */
public final class CharCounterText implements Function2 {
    public final MutableState input;
    public final int maxLength;

    public CharCounterText(int i, MutableState mutableState) {
        this.maxLength = i;
        this.input = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return UnitValue.a;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.G()) {
                composerImpl.V();
                return;
            }
        }
        // length counts UTF-16 units, so one emoji adds 2. The state must hold a non-null String,
        // or the cast or length call throws.
        TextComponents.Text__4IGK_g(((String) this.input.getValue()).length() + "/" + this.maxLength, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }
}
