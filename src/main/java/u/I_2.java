package u;

import C.L_2;

import M.g0_2;

import r.J0_2;
import r.c0_2;

public abstract class I_2 {
    public static final float a;
    public static final u_2 b;

    static {
        a = 1;
        F_2 measureResult = new F_2();
        Q3.v_2 items = Q3.v_2.q;
        c0_2 orientation = c0_2.Vertical;
        B5.c_2 scope = w5.x_2.a(T3.j_2.q);
        R0.c_2 density = T5.m_2.a();
        long constraints = T5.d_2.c(0, 0, 15);
        // Built once at class load and shared by every caller of I_2.b.
        b = new u_2(null, 0, false, 0.0F, measureResult, 0.0F, false, scope, density, constraints, items, 0, 0, 0, orientation, 0, 0);
    }

    /**
     * Bit 1 of defaults forces index to 0 and bit 2 forces offset to 0.
     */
    public static final E_2 rememberLazyListState(int index, int offset, M.q_2 composer, int changed, int defaults) {
        if ((defaults & 1) != 0) {
            index = 0;
        }
        if ((defaults & 2) != 0) {
            offset = 0;
        }
        Object[] inputs = new Object[0];
        L_2 saver = E_2.x;
        // a new initializer is remembered when either initial value changed
        int dirty = ((changed & 0xe ^ 6) > 4 && ((M.w_2) composer).f(index) || (changed & 6) == 4 ? 1 : 0)
                | ((changed & 0x70 ^ 0x30) > 32 && ((M.w_2) composer).f(offset) || (changed & 0x30) == 32 ? 1 : 0);
        M.w_2 composerImpl = (M.w_2) composer;
        Object it = composerImpl.Q();
        // Nothing remembered yet, so the first composition always creates the initializer.
        if (dirty != 0 || it == M.p_2.a) {
            it = new G(index, offset);
            composerImpl.k0(it);
        }
        // With no inputs, changing index or offset later never replaces an existing saved state;
        // they only seed a new one.
        return (E_2) V.b_2.rememberSaveable(inputs, saver, null, (c4.a_2) it, composerImpl, 0, 4);
    }

    public static final E_2 rememberLazyListState(int index, int offset, w_2 slot, M.q_2 composer, int changed, int defaults) {
        if ((defaults & 1) != 0) {
            index = 0;
        }
        if ((defaults & 2) != 0) {
            offset = 0;
        }
        g0_2 empty = M.p_2.a;
        w_2 currentSlot;
        if ((defaults & 4) != 0) {
            // no slot passed: remember a default one
            M.w_2 composerImpl = (M.w_2) composer;
            Object it = composerImpl.Q();
            if (it == empty) {
                // Created once with 2 and reused on every later recomposition.
                it = new a_2(2);
                composerImpl.k0(it);
            }
            currentSlot = (w_2) it;
        } else {
            currentSlot = slot;
        }
        // Keying on the slot discards the saved state when a different slot is passed.
        Object[] inputs = {currentSlot};
        L_2 saver = E_2.x;
        // The saver is built with currentSlot, so restoring uses the same slot.
        L_2 keyedSaver = T5.d_2.k0(y_2.t, new J0_2(1, currentSlot));
        // a new initializer is remembered when an initial value or the slot changed
        int dirty = ((changed & 0xe ^ 6) > 4 && ((M.w_2) composer).f(index) || (changed & 6) == 4 ? 1 : 0)
                | ((changed & 0x70 ^ 0x30) > 32 && ((M.w_2) composer).f(offset) || (changed & 0x30) == 32 ? 1 : 0)
                | (((changed & 0x380 ^ 0x180) <= 256 || !((M.w_2) composer).j(currentSlot)) && (changed & 0x180) != 256 ? 0 : 1);
        M.w_2 composerImpl = (M.w_2) composer;
        Object it = composerImpl.Q();
        // Nothing remembered yet, or an input changed, so a new initializer replaces the old one.
        if (dirty != 0 || it == empty) {
            it = new H(index, offset, currentSlot);
            composerImpl.k0(it);
        }
        return (E_2) V.b_2.rememberSaveable(inputs, keyedSaver, null, (c4.a_2) it, composerImpl, 0, 4);
    }
}
