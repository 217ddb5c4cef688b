package app.install.ui;

/**
 * Content lambda that emits nothing on either branch.
 */
public final class EmptyContentLambda implements kotlin.jvm.functions.Function2 {
    public static final EmptyContentLambda INSTANCE = new EmptyContentLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((androidx.compose.runtime.Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Both branches end with nothing drawn, so no early return is needed.
     */
    public final void invoke(androidx.compose.runtime.Composer composer, int i) {
        if ((i & 3) == 2) {
            androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
            }
        }
    }
}
