package app.ui.language;

import app.install.ui.RecordingSettingsKt;
import app.account.AccountShopScreensKt;

// Restart lambda for single-text composables; kind selects which one is called again.
public final class ActionRunner implements c4.n_2 {
    public final int kind;
    public final String title;
    public final int changed;

    /**
     * Argument order differs from field order: changed comes first, then kind, then title.
     */
    public ActionRunner(int changed, int kind, String title) {
        this.kind = kind;
        this.title = title;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        M.q_2 composer = (M.q_2) obj;
        ((Integer) obj2).getClass();
        String str = this.title;
        // kind 0 draws LabelText, 1 draws Avatar3, 2 draws SettingsLabel, and any other value
        // draws SettingsCaption. changed is passed as given, never ORed with 1.
        switch (i) {
            case 0:
                LanguageSelectionKt.LabelText(str, composer, this.changed);
                return P3.C_2.a;
            case 1:
                AccountShopScreensKt.Avatar3(str, composer, this.changed);
                return P3.C_2.a;
            case 2:
                RecordingSettingsKt.SettingsLabel(str, composer, this.changed);
                return P3.C_2.a;
            default:
                RecordingSettingsKt.SettingsCaption(str, composer, this.changed);
                return P3.C_2.a;
        }
    }
}
