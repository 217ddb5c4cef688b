package u;

import java.util.Map;

import u0.K_2;

/**
 * e and l always return 0, m a fixed map, and n does nothing.
 */
public final class F_2 implements K_2 {
    @Override
    public final int e() {
        return 0;
    }

    @Override
    public final int l() {
        return 0;
    }

    @Override
    public final Map m() {
        return Q3.w_2.q;
    }

    @Override
    public final void n() {
    }
}
