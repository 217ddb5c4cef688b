package t4;

import Q4.f_2;

import java.util.Collection;

/**
 * b resolves a key to one r4.e_2, while a returns a Collection for a selector.
 */
public interface c_2 {
    Collection a(Q4.c_2 selector);

    r4.e_2 b(Q4.b_2 key);

    boolean c(Q4.c_2 expr, f_2 params);
}
