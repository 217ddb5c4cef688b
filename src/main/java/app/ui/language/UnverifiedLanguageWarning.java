package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UnverifiedLanguageWarning implements Function2 {

    public static final UnverifiedLanguageWarning INSTANCE = new UnverifiedLanguageWarning();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // skipToGroupEnd runs instead of the text only when the low two bits of $changed equal 2
        // and the composer is skipping.
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            LanguageSelectionKt.LabelText("该语言对未经本产品实测，翻译质量可能不可用。模型卡声称支持该语种，但本产品只在 ru → zh 上有过质量读数 —— 选它，我们无法对译文质量作任何承诺。",
                    composer, 6);
            return;
        }
        composer.skipToGroupEnd();
    }
}
