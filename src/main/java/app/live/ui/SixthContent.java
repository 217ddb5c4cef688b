package app.live.ui;

/** The error line's close button. */
public final class SixthContent extends FixedLabel {
    public static final SixthContent INSTANCE = new SixthContent();

    private SixthContent() {
        super("关闭");
    }
}
