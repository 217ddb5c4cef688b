/*
 * Holds eight shared composable bodies, each made once when the class initializes. Each one wraps
 * a stateless singleton's INSTANCE in a ComposableLambda, with a fixed integer key and false.
 * Callers such as LiveEndButton cast these fields to a function type and pass them to Compose
 * components, so the same object is reused on every composition.
 */
package app.live.ui;

import app.composables.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda firstContent;
    public static final ComposableLambda secondContent;
    public static final ComposableLambda thirdContent;
    public static final ComposableLambda textButtonContent;
    public static final ComposableLambda fifthContent;
    public static final ComposableLambda sixthContent;
    public static final ComposableLambda currentContextText;
    public static final ComposableLambda sceneBackgroundText;

    static {
        FirstContent firstContent2 = FirstContent.INSTANCE;
        firstContent = new ComposableLambda(-1252065272, firstContent2, false);
        SecondContent secondContent2 = SecondContent.INSTANCE;
        secondContent = new ComposableLambda(883297207, secondContent2, false);
        ThirdContent thirdContent2 = ThirdContent.INSTANCE;
        thirdContent = new ComposableLambda(720461426, thirdContent2, false);
        // This is the field LiveEndButton passes, cast to Function3, as the content of its
        // TextButton.
        TextButtonContent textButtonContent2 = TextButtonContent.INSTANCE;
        textButtonContent = new ComposableLambda(656460113, textButtonContent2, false);
        FifthContent fifthContent2 = FifthContent.INSTANCE;
        fifthContent = new ComposableLambda(-175529877, fifthContent2, false);
        SixthContent sixthContent2 = SixthContent.INSTANCE;
        sixthContent = new ComposableLambda(-1969615532, sixthContent2, false);
        CurrentContextText currentContextText2 = CurrentContextText.INSTANCE;
        currentContextText = new ComposableLambda(427013930, currentContextText2, false);
        SceneBackgroundText sceneBackgroundText2 = SceneBackgroundText.INSTANCE;
        sceneBackgroundText = new ComposableLambda(-539798215, sceneBackgroundText2, false);
    }
}
