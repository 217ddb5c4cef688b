package u;

import v.J_2;

public final class a_2 implements w_2 {
    public J_2 c;
    /**
     * b starts at -1, not 0; a is fixed at construction.
     */
    public int b = -1;
    public boolean d;
    public final int a;

    public a_2(int a) {
        this.a = a;
    }
}
