// Control sizes and shapes under the names the history playback bar imports from `theme`.
package theme

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.language.pressFeedback as languagePressFeedback

val MinControlHeight = app.ui.language.MinTouchTargetSize

typealias Spacing = app.ui.language.Spacing

object Radius {
    val bar = app.ui.language.Corners.medium
    val button = app.ui.language.Corners.button
}

@Composable
fun Modifier.pressFeedback(interactionSource: MutableInteractionSource): Modifier = languagePressFeedback(interactionSource)
