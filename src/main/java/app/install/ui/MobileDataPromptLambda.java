/*
 * Draws one fixed line of text with default style, asking whether to still download the update
 * while on a mobile network; MobileDataDialogComposables wraps its INSTANCE as dataLambda3. When
 * the low two bits of i equal 2 and G returns true, it calls V and draws nothing.
 */
package app.install.ui;

import J.W3_2;
import kotlin.Unit;

public final class MobileDataPromptLambda implements c4.n_2 {
    public static final MobileDataPromptLambda INSTANCE = new MobileDataPromptLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(M.q_2 composer, int i) {
        if ((i & 3) == 2) {
            M.w_2 composerImpl = (M.w_2) composer;
            if (composerImpl.G()) {
                composerImpl.V();
                return;
            }
        }
        W3_2.Text__4IGK_g("已连接移动网络，是否仍要下载更新？", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
