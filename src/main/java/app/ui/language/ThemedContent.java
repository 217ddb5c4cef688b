/*
 * Wraps content in MaterialTheme, pairing a stored ColorScheme with typography built from two
 * AppColors text colors and the app's shapes, rebuilt each time it composes. When the composer is
 * skipping and the low two bits of $changed equal 2, nothing is rebuilt and the group end is
 * skipped to.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;

public final class ThemedContent implements Function2 {
    public final AppColors colors;
    public final ColorScheme colorScheme;
    /**
     * The composable handed to MaterialTheme as its content lambda.
     */
    public final Function2 content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The typography colors are read from colors' onBackground and onSurfaceVariant each time
        // this runs.
        Typography appTypography = AppTheme.typography(this.colors.getOnBackground(), this.colors.getOnSurfaceVariant(), composer, 0);
        // Shapes come from AppTheme.shapes, built after the typography within the same
        // composition.
        Shapes shapes = AppTheme.shapes(composer, 0);
        // Argument order is the ColorScheme field, then shapes, then the Typography built above.
        MaterialThemeKt.MaterialTheme(this.colorScheme, shapes, appTypography, this.content, composer, 0, 0);
    }

    public ThemedContent(AppColors colors, ColorScheme colorScheme, Function2 content) {
        this.colors = colors;
        this.colorScheme = colorScheme;
        this.content = content;
    }
}
