package app.ui.language;

import app.auth3.AuthScreenKt;

// Restart lambda for the tier badge and the session-expired notice; kind selects the composable.
public final class BadgeRenderer implements c4.n_2 {
    public final int kind;
    public final String tier;
    public final Y.r_2 badgeModifier;
    public final int changed;
    public final int defaults;

    /**
     * kind 0 redraws LanguageTierBadge. kind 1 and every other value redraw
     * AuthSessionExpiredNotice with the same arguments.
     */
    public BadgeRenderer(String tier, Y.r_2 badgeModifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.tier = tier;
        this.badgeModifier = badgeModifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // Casting obj2 to Integer fails fast on a wrong type, but its value is never read.
        M.q_2 composer = (M.q_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    // changed is ORed with 1 before M.e_2.H in every branch, while defaults passes
                    // through as given.
                    int updatedChanged = M.e_2.H(changed | 1);
                    LanguageSelectionKt.LanguageTierBadge(tier, badgeModifier, composer, updatedChanged, defaults);
                    return P3.C_2.a;
                }
            case 1:
                {
                    int updatedChanged = M.e_2.H(changed | 1);
                    AuthScreenKt.AuthSessionExpiredNotice(tier, badgeModifier, composer, updatedChanged, defaults);
                    return P3.C_2.a;
                }
            default:
                {
                    int updatedChanged = M.e_2.H(changed | 1);
                    AuthScreenKt.AuthSessionExpiredNotice(tier, badgeModifier, composer, updatedChanged, defaults);
                    return P3.C_2.a;
                }
        }
    }
}
