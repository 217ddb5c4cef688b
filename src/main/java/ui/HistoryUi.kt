// Shared pieces under the names the history screens import from `ui`.
package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import app.ui.modifier.applyBorder

/**
 * Passes the modifier straight through, so a caller that leaves it out gets the bare Modifier.
 */
@Composable
fun ModuleDivider(modifier: Modifier = Modifier) = app.ui.language.ModuleDivider(modifier)

/**
 * Both subtitle styles take the size as a plain Float and leave the style itself to
 * app.ui.language.
 */
@Composable
fun subtitleFinalStyle(fontSize: Float): TextStyle = app.ui.language.subtitleFinalStyle(fontSize)

@Composable
fun subtitleSourceStyle(fontSize: Float): TextStyle = app.ui.language.subtitleSourceStyle(fontSize)

/**
 * Not composable, unlike the others here: it only chains applyBorder onto the receiver.
 */
fun Modifier.hairlineBorder(color: Color, shape: Shape): Modifier = applyBorder(color, shape)
