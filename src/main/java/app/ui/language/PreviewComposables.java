/*
 * Builds three ComposableLambda holders once, in the static initializer, each wrapping a singleton
 * content object under a fixed key with tracking off. PrimaryButtonContent and
 * SecondaryButtonContent read the first two as TextButton content.
 */
package app.ui.language;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {
    public static final ComposableLambda firstComposable;
    public static final ComposableLambda secondComposable;
    public static final ComposableLambda thirdComposable;

    static {
        GotItButtonContent gotItButtonContent = GotItButtonContent.INSTANCE;
        // The integer is the group key, and each holder is given a different one.
        firstComposable = ComposableLambdaKt.composableLambdaInstance(-471509983, false, gotItButtonContent);
        ChangeButtonContent changeButtonContent = ChangeButtonContent.INSTANCE;
        secondComposable = ComposableLambdaKt.composableLambdaInstance(-85647581, false, changeButtonContent);
        UnverifiedLanguageWarning unverifiedLanguageWarning = UnverifiedLanguageWarning.INSTANCE;
        thirdComposable = ComposableLambdaKt.composableLambdaInstance(545303721, false, unverifiedLanguageWarning);
    }
}
