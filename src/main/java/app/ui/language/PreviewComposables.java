package app.ui.language;

public abstract class PreviewComposables {
    public static final U.b_2 firstComposable;
    public static final U.b_2 secondComposable;
    public static final U.b_2 thirdComposable;

    static {
        GotItButtonContent gotItButtonContent = GotItButtonContent.INSTANCE;
        firstComposable = new U.b_2(-471509983, gotItButtonContent, false);
        ChangeButtonContent changeButtonContent = ChangeButtonContent.INSTANCE;
        secondComposable = new U.b_2(-85647581, changeButtonContent, false);
        UnverifiedLanguageWarning unverifiedLanguageWarning = UnverifiedLanguageWarning.INSTANCE;
        thirdComposable = new U.b_2(545303721, unverifiedLanguageWarning, false);
    }
}
