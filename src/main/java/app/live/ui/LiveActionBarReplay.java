/*
 * Holds the ten arguments of LiveTranslateScreens.drawLiveActionBar and repeats that call when
 * invoked with a Composer, returning Unit.
 */
package app.live.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LiveActionBarReplay implements Function2 {
    public final boolean enabled;
    public final boolean landscape;
    public final boolean muted;
    public final ClickAction onFirstAction;
    public final ClickAction onSecondAction;
    public final ClickAction onThirdAction;
    public final int bits;
    public final Long roomId;
    public final boolean visible;
    public final String title;

    /**
     * roomId is a boxed Long and may be null. The three ClickAction values and bits are passed
     * through untouched, in constructor order, to drawLiveActionBar.
     */
    public LiveActionBarReplay(Long l, boolean z, String str, boolean z2, boolean z3, boolean z4, ClickAction clickAction, ClickAction clickAction2, ClickAction clickAction3, int i) {
        this.roomId = l;
        this.muted = z;
        this.title = str;
        this.enabled = z2;
        this.visible = z3;
        this.landscape = z4;
        this.onFirstAction = clickAction;
        this.onSecondAction = clickAction2;
        this.onThirdAction = clickAction3;
        this.bits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Long l = this.roomId;
        boolean z = this.muted;
        String str = this.title;
        boolean z2 = this.enabled;
        boolean z3 = this.visible;
        boolean z4 = this.landscape;
        ClickAction clickAction = this.onFirstAction;
        ClickAction clickAction2 = this.onSecondAction;
        ClickAction clickAction3 = this.onThirdAction;
        int i = this.bits;
        LiveTranslateScreens.drawLiveActionBar(l, z, str, z2, z3, z4, clickAction, clickAction2, clickAction3, composer, i);
        return Unit.INSTANCE;
    }
}
