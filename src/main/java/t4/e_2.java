package t4;

import app.builtins.o_2;

public abstract class e_2 {
    /**
     * Read from o_2.z once, when e_2 is first initialized, then shared.
     */
    public static final Q4.c_2 a = o_2.z;
}
