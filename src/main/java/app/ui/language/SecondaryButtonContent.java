package app.ui.language;

public final class SecondaryButtonContent implements c4.n_2 {
    public final c4.a_2 onClick;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return P3.C_2.a;
    }

    public final void invoke(M.q_2 composer, int $changed) {
        // Drawing is skipped via V() only when the low two bits of $changed equal 2 and G() is
        // true.
        if (($changed & 3) == 2 && ((M.w_2) composer).G()) {
            ((M.w_2) composer).V();
            return;
        }
        U.b_2 secondComposable = PreviewComposables.secondComposable;
        // The button content is the shared PreviewComposables.secondComposable and is not rebuilt
        // per call.
        J.I_2.TextButton(this.onClick, null, false, null, null, null, null, null, null, secondComposable, composer, 805306368, 510);
    }

    public SecondaryButtonContent(c4.a_2 onClick) {
        this.onClick = onClick;
    }
}
