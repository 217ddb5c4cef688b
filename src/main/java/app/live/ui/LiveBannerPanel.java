/*
 * Captures the arguments of LiveTranslateScreens.drawContextButton (two strings, three ints, a
 * boolean and a callback) and repeats that call when invoked with a Composer.
 */
package app.live.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LiveBannerPanel implements Function2 {
    public final boolean bold;
    public final int gravity;
    public final int height;
    public final ActionCallback onClick;
    public final String hint;
    public final int width;
    public final int bits;
    public final String text;

    public LiveBannerPanel(String str, String str2, int i, int i2, boolean z, int i3, ActionCallback actionCallback, int i4) {
        this.text = str;
        this.hint = str2;
        this.width = i;
        this.height = i2;
        this.bold = z;
        this.gravity = i3;
        this.onClick = actionCallback;
        this.bits = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        LiveTranslateScreens.drawContextButton(this.text, this.hint, this.width, this.height, this.bold, this.gravity, this.onClick, composer, this.bits);
        return Unit.INSTANCE;
    }
}
