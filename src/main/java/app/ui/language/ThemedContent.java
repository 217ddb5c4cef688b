package app.ui.language;

import J.A0_2;
import J.X3_2;
import J.x2_2;

public final class ThemedContent implements c4.n_2 {
    public final AppColors state;
    public final J.J_2 typography;
    public final c4.n_2 content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return P3.C_2.a;
    }

    public final void invoke(M.q_2 composer, int $changed) {
        if (($changed & 3) == 2 && ((M.w_2) composer).G()) {
            ((M.w_2) composer).V();
            return;
        }
        // The typography colors are read from state's onBackground and onSurfaceVariant each time
        // this runs.
        X3_2 appTypography = AppTheme.typography(this.state.onBackground, this.state.onSurfaceVariant, composer);
        x2_2 shapes = AppTheme.shapes(composer);
        // Argument order is the J.J_2 field, then shapes, then the X3_2 built above.
        A0_2.MaterialTheme(this.typography, shapes, appTypography, this.content, composer, 0, 0);
    }

    public ThemedContent(AppColors state, J.J_2 typography, c4.n_2 content) {
        this.state = state;
        this.typography = typography;
        this.content = content;
    }
}
