package t4;

import f5.t_2;

/**
 * One boolean test over an r4.e_2 and an item.
 */
public interface d_2 {
    boolean a(r4.e_2 descriptor, t_2 item);
}
