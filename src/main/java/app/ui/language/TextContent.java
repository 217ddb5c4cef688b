package app.ui.language;

import J.W3_2;

public final class TextContent implements c4.n_2 {
    public final String text;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return P3.C_2.a;
    }

    public final void invoke(M.q_2 composer, int $changed) {
        if (($changed & 3) != 2 || !((M.w_2) composer).G()) {
            // Only this.text varies. Every styling argument is left at zero, null or false, and
            // the composer flags are 0.
            W3_2.Text__4IGK_g(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return;
        }
        ((M.w_2) composer).V();
    }

    public TextContent(String text) {
        this.text = text;
    }
}
