/*
 * Captures a string, a Modifier and two flag masks, and on invoke re-runs either LanguageTierBadge
 * or AuthSessionExpiredNotice with the Composer it receives, returning Unit from every branch. The
 * stored fields are the only state the call depends on.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.auth3.AuthScreenKt;

// Restart lambda for the tier badge and the session-expired notice; kind selects the composable.
public final class BadgeRenderer implements Function2 {
    public final int kind;
    public final String tier;
    public final Modifier badgeModifier;
    public final int changed;
    public final int defaults;

    /**
     * Constructor order is tier, modifier, changed, defaults, kind, which differs from the field
     * order; kind is stored as given with no range check.
     */
    public BadgeRenderer(String tier, Modifier badgeModifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.tier = tier;
        this.badgeModifier = badgeModifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kind 0 draws the tier badge, while kind 1 and every other value call
        // AuthSessionExpiredNotice with identical arguments, so only 0 selects a different
        // composable.
        switch (kind) {
            case 0:
                {
                    // changed is ORed with 1 before updateChangedFlags in every branch, while defaults passes
                    // through as given.
                    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Example: a stored changed of 4 reaches the badge as updateChangedFlags(5).
                    LanguageSelectionKt.LanguageTierBadge(tier, badgeModifier, composer, updatedChanged, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AuthScreenKt.AuthSessionExpiredNotice(tier, badgeModifier, composer, updatedChanged, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AuthScreenKt.AuthSessionExpiredNotice(tier, badgeModifier, composer, updatedChanged, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
