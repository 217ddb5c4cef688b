package u;

import n.m0_2;

public final class A_2 extends V3.c_2 {
    public E_2 q;
    public m0_2 r;
    public c4.n_2 s;
    public Object t;
    public int v;
    public final E_2 u;

    public A_2(E_2 state, T3.d_2 continuation) {
        super(continuation);
        this.u = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.t = obj;
        // Sets the sign bit before re-entering a on the captured state, with null arguments and
        // this frame.
        this.v |= Integer.MIN_VALUE;
        return this.u.a(null, null, this);
    }
}
