package app.ui.language;

import java.util.ArrayList;

// Down-arrow icon; the KeyboardArrowDown vector is built once and cached in app.coroutines.H.a_3.
public final class JumpToLatestIcon implements c4.n_2 {
    public final AppColors state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return P3.C_2.a;
    }

    public final void invoke(M.q_2 composer, int $changed) {
        // Drawing is skipped only when the low two bits of $changed equal 2 and G() returns true.
        // In that case V() runs instead.
        if (($changed & 3) != 2 || !((M.w_2) composer).G()) {
            l0.d_2 keyboardArrowDownIcon = app.coroutines.H.a_3;
            // The vector is built on the first draw only. It is stored in a shared static field
            // that later calls reuse.
            if (keyboardArrowDownIcon == null) {
                l0.c_2 builder = new l0.c_2("Filled.KeyboardArrowDown", false);
                int defaultFillType = l0.C_2.a;
                colorspace.V_2 fill = new colorspace.V_2(f0.u_2.b);
                // 32 is only the initial capacity; eight nodes follow.
                ArrayList pathNodes = new ArrayList(32);
                pathNodes.add(new l0.k_2(7.41f, 8.59f));
                pathNodes.add(new l0.j_2(12.0f, 13.17f));
                pathNodes.add(new l0.o_2(4.59f, -4.58f));
                pathNodes.add(new l0.j_2(18.0f, 10.0f));
                pathNodes.add(new l0.o_2(-6.0f, 6.0f));
                pathNodes.add(new l0.o_2(-6.0f, -6.0f));
                pathNodes.add(new l0.o_2(1.41f, -1.41f));
                pathNodes.add(l0.g_2.b);
                l0.c_2.a(builder, pathNodes, fill);
                keyboardArrowDownIcon = builder.b();
                app.coroutines.H.a_3 = keyboardArrowDownIcon;
            }
            J.t0.Icon_ww6aTOc(keyboardArrowDownIcon, "回到最新", null, this.state.onBackground, composer, 48, 4);
            return;
        }
        ((M.w_2) composer).V();
    }

    public JumpToLatestIcon(AppColors state) {
        this.state = state;
    }
}
