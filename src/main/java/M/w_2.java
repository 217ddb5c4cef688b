package M;

/** The composer as the update dialogs' Java pieces cast it, with its short method names. */
public interface w_2 extends q_2 {
    /** getSkipping */
    boolean G();

    /** skipToGroupEnd */
    void V();

    /** startReplaceGroup */
    void a0(int key);

    /** Ends the group started last: a replace group, or a node when isNode. */
    void s(boolean isNode);

    /** changed */
    boolean h(Object value);

    /** changed */
    boolean i(boolean value);

    /** changedInstance */
    boolean j(Object value);

    /** rememberedValue */
    Object Q();

    /** updateRememberedValue */
    void k0(Object value);
}
