package app.live.ui;

/** The context dialog's clear button. */
public final class SecondContent extends FixedLabel {
    public static final SecondContent INSTANCE = new SecondContent();

    private SecondContent() {
        super("清空");
    }
}
