package t4;

import Q4.f_2;

import java.util.Collection;

/**
 * Each lookup takes an r4.e_2 and returns a Collection; b also takes params.
 */
public interface b_2 {
    Collection b(f_2 params, r4.e_2 descriptor);

    Collection c(r4.e_2 descriptor);

    Collection d(r4.e_2 descriptor);

    Collection e(r4.e_2 descriptor);
}
