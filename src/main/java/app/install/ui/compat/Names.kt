package app.install.ui.compat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

// Names the update dialogs' Java pieces import that Java can't use where they really live: the
// theme's tokens (app.ui.language) are Dp properties, which Java can't read, so here they are as
// plain dp floats; foundation's FillElement is not public.

object Dimens {
    @JvmField val itemSpacing: Float = app.ui.language.Dimens.itemSpacing.value
    @JvmField val buttonSpacing: Float = app.ui.language.Dimens.buttonSpacing.value
    @JvmField val sectionSpacing: Float = app.ui.language.Dimens.sectionSpacing.value
}

object ButtonShape {
    @JvmField val cornerRadius: Float = app.ui.language.ButtonShape.cornerRadius.value
}

/** Modifier.fillMaxWidth(). */
object FillElement : Modifier by Modifier.fillMaxWidth()
