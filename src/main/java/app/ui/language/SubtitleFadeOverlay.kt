/*
 * Draws a full-width strip, CONTENT_PADDING tall, whose vertical gradient runs from the theme
 * background to transparent. It is exposed as a plain (Composer, Int) function that forwards to a
 * composable lambda.
 */
package app.ui.language

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A strip over the top of the subtitle list that fades the lines scrolling out of view. */
object SubtitleFadeOverlay : (Composer, Int) -> Unit {
    /**
     * The top of the strip is the opaque background, so the lines beneath it fade out as they near
     * the top edge.
     */
    private val content: @Composable () -> Unit = {
        val background = AppTheme.colors.background
        Box(
            Modifier
                .fillMaxWidth()
                .height(CONTENT_PADDING)
                .background(Brush.verticalGradient(listOf(background, Color.Transparent))),
        )
    }

    /**
     * Both arguments go to the lambda unchanged, so it runs in the caller's composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
