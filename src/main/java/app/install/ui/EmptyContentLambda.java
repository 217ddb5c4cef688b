/*
 * Composable content that draws nothing, shared as a single INSTANCE; after the two-bit check on i
 * it at most calls V and then ends either way.
 */
package app.install.ui;

import kotlin.Unit;

public final class EmptyContentLambda implements c4.n_2 {
    public static final EmptyContentLambda INSTANCE = new EmptyContentLambda();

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
            }
        }
    }
}
