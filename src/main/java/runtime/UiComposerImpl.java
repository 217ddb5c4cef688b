package runtime;

/** The composer as the update dialogs' readable Java pieces cast it. */
public interface UiComposerImpl extends UiComposer {
    boolean isSkipping();

    /** Ends the group started last: a replace group, or a node when isNode. */
    void end(boolean isNode);
}
