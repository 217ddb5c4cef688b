package app.ui.language;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Down-arrow icon drawn with the KeyboardArrowDown vector of the material icons.
public final class JumpToLatestIcon implements Function2 {
    public final AppColors colors;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Drawing is skipped only when the low two bits of $changed equal 2 and the composer is
        // skipping. In that case skipToGroupEnd runs instead.
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            ImageVector keyboardArrowDownIcon = KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE);
            SubtitleComposables.arrowIcon(keyboardArrowDownIcon, "回到最新", this.colors.getOnBackground(), composer, 48);
            return;
        }
        composer.skipToGroupEnd();
    }

    public JumpToLatestIcon(AppColors colors) {
        this.colors = colors;
    }
}
