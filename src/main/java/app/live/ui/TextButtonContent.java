package app.live.ui;

/** The context dialog's apply button (LiveEndButton's content). */
public final class TextButtonContent extends FixedLabel {
    public static final TextButtonContent INSTANCE = new TextButtonContent();

    private TextButtonContent() {
        super("应用");
    }
}
