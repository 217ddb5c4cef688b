/*
 * Captures every argument of LiveTranslateScreens.drawLanguageAndContextRow, so the call can be
 * made again later with only a Composer. invoke reads each field back and passes the values in the
 * constructor's order, then returns Unit.
 */
package app.live.ui;

import kotlin.Unit;

import app.translation.state.LanguageSelectorState;

import app.ui.language.MotionSpecs;

import kotlin.jvm.functions.Function2;

import java.util.List;

import androidx.compose.runtime.Composer;

public final class LanguageAndContextRowReplay implements Function2 {
    public final LanguageSelectorState style;
    public final MotionSpecs format;
    public final List items;
    public final ActionCallback listener;
    public final String label;
    public final Function2 onDismiss;
    public final Function2 onSelect;
    public final int bits;
    public final List columns;
    public final List rows;

    /**
     * Arguments are stored as given. The second and third lists go into rows and columns, and
     * invoke passes them back in those same positions, so the field names do not change what is
     * drawn.
     */
    public LanguageAndContextRowReplay(List list, String str, ActionCallback actionCallback, List list2, List list3, LanguageSelectorState languageSelectorState, Function2 function2, MotionSpecs motionSpecs, Function2 function22, int i) {
        this.items = list;
        this.label = str;
        this.listener = actionCallback;
        this.rows = list2;
        this.columns = list3;
        this.style = languageSelectorState;
        this.onSelect = function2;
        this.format = motionSpecs;
        this.onDismiss = function22;
        this.bits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        List list = this.items;
        String str = this.label;
        ActionCallback actionCallback = this.listener;
        List list2 = this.rows;
        List list3 = this.columns;
        LanguageSelectorState languageSelectorState = this.style;
        Function2 function2 = this.onSelect;
        MotionSpecs motionSpecs = this.format;
        Function2 function22 = this.onDismiss;
        int i = this.bits;
        LiveTranslateScreens.drawLanguageAndContextRow(list, str, actionCallback, list2, list3, languageSelectorState, function2, motionSpecs, function22, composer, i);
        return Unit.INSTANCE;
    }
}
