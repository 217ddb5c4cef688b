/*
 * Holds the one shared instance of this label; the constructor is private.
 */
package app.live.ui;

/** The foreground-service retry button. */
public final class FifthContent extends FixedLabel {
    public static final FifthContent INSTANCE = new FifthContent();

    private FifthContent() {
        super("重试");
    }
}
