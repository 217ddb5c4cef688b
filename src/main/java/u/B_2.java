package u;

import r.k0_2;

public final class B_2 extends V3.i_2 implements c4.n_2 {
    public final E_2 r;
    public final int s;
    public final int t;

    public B_2(E_2 state, int index, int offset, T3.d_2 continuation) {
        super(2, continuation);
        this.r = state;
        this.s = index;
        this.t = offset;
    }

    @Override
    public final T3.d_2 create(Object obj, T3.d_2 continuation) {
        return new B_2(this.r, this.s, this.t, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on a fresh copy and always returns the unit value, whatever
        // invokeSuspend returns.
        B_2 lambda = (B_2) create((k0_2) obj, (T3.d_2) obj2);
        P3.C_2 unitValue = P3.C_2.a;
        lambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U3.a_2 suspended = U3.a_2.COROUTINE_SUSPENDED;
        app.coroutines.H.R(obj);
        // Applies the index and offset fixed at construction; this body never suspends.
        this.r.i(this.s, this.t);
        return P3.C_2.a;
    }
}
