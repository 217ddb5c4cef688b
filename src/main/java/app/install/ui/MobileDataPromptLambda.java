package app.install.ui;


/**
 * Prompt asking whether to download over a mobile network. It is wrapped as
 * MobileDataDialogComposables.dataLambda3.
 */
public final class MobileDataPromptLambda implements kotlin.jvm.functions.Function2 {
    public static final MobileDataPromptLambda INSTANCE = new MobileDataPromptLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((androidx.compose.runtime.Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.runtime.Composer composer, int i) {
        if ((i & 3) == 2) {
            androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // No style is passed here, unlike the texts in the other lambdas, which take a typography
        // entry.
        UpdateDialogParts.StyledText("已连接移动网络，是否仍要下载更新？", null, composer, 0);
    }
}
