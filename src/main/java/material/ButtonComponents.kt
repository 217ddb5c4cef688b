/*
 * Three material3 buttons for Java callers, each passing every argument unchanged and in order to
 * the same-named J function. The file's JvmName makes them static methods of ButtonComponents.
 * Modifier, shape, colours, elevation, border, padding and interaction source default to null
 * here, so J's handling of null decides those defaults. enabled defaults to true. content arrives
 * as a U.b_2 and is handed on as it is.
 */
@file:JvmName("ButtonComponents")

package material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import U.b_2

// J's buttons (material3) under the names the update dialogs' readable Java pieces call.

@Composable
fun Button(
    onClick: () -> Any?,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues? = null,
    interactionSource: MutableInteractionSource? = null,
    content: b_2,
) = J.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content)

/**
 * Forwards to J.OutlinedButton in the same way, with the same argument order and the same null
 * defaults as Button.
 */
@Composable
fun OutlinedButton(
    onClick: () -> Any?,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues? = null,
    interactionSource: MutableInteractionSource? = null,
    content: b_2,
) = J.OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content)

/**
 * Forwards to J.TextButton. Elevation and border are still passed along, so a caller can set them
 * even on a text button.
 */
@Composable
fun TextButton(
    onClick: () -> Any?,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues? = null,
    interactionSource: MutableInteractionSource? = null,
    content: b_2,
) = J.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content)
