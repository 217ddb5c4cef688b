package app.ui.language;

import J.W3_2;

public final class UnverifiedLanguageWarning implements c4.n_2 {

    public static final UnverifiedLanguageWarning INSTANCE = new UnverifiedLanguageWarning();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return P3.C_2.a;
    }

    public final void invoke(M.q_2 composer, int $changed) {
        // V() runs instead of the text only when the low two bits of $changed equal 2 and G() is
        // true.
        if (($changed & 3) != 2 || !((M.w_2) composer).G()) {
            W3_2.Text__4IGK_g("该语言对未经本产品实测，翻译质量可能不可用。模型卡声称支持该语种，但本产品只在 ru → zh 上有过质量读数 —— 选它，我们无法对译文质量作任何承诺。",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            return;
        }
        ((M.w_2) composer).V();
    }
}
