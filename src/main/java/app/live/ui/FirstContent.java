/*
 * Holds the one shared instance of this label; the constructor is private.
 */
package app.live.ui;

/** The context button's label. */
public final class FirstContent extends FixedLabel {
    public static final FirstContent INSTANCE = new FirstContent();

    private FirstContent() {
        super("上下文");
    }
}
