/*
 * One shared instance; the private constructor stops any other being made.
 */
package app.live.ui;

/** The context dialog's title. */
public final class ThirdContent extends FixedLabel {
    public static final ThirdContent INSTANCE = new ThirdContent();

    private ThirdContent() {
        super("上下文");
    }
}
