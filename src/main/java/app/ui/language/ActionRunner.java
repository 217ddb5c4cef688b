/*
 * Holds one string and one flag mask, and on invoke calls one of four single-string composables
 * with the Composer it receives, returning Unit. Each call passes the stored title and changed
 * values.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.install.ui.RecordingSettingsKt;
import app.account.AccountShopScreensKt;

// Restart lambda for single-text composables; kind selects which one is called again.
public final class ActionRunner implements Function2 {
    public final int kind;
    public final String title;
    public final int changed;

    public ActionRunner(int changed, int kind, String title) {
        this.kind = kind;
        this.title = title;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        String str = this.title;
        // Kind 0 calls LabelText, 1 Avatar3 and 2 SettingsLabel, and any other value falls to
        // SettingsCaption. Each target gets changed exactly as stored, with no OR with 1 and no
        // updateChangedFlags step.
        switch (i) {
            case 0:
                LanguageSelectionKt.LabelText(str, composer, this.changed);
                return Unit.INSTANCE;
            case 1:
                AccountShopScreensKt.Avatar3(str, composer, this.changed);
                return Unit.INSTANCE;
            case 2:
                RecordingSettingsKt.SettingsLabel(str, composer, this.changed);
                return Unit.INSTANCE;
            default:
                RecordingSettingsKt.SettingsCaption(str, composer, this.changed);
                return Unit.INSTANCE;
        }
    }
}
