/*
 * Wraps material3's Button, OutlinedButton and TextButton so that null arguments fall back to the
 * matching ButtonDefaults value and the label is drawn from the b_2's content lambda. The onClick
 * passed in may return anything; each wrapper calls it inside a Unit lambda and drops the result.
 * A null modifier becomes the empty Modifier, and interactionSource is passed straight on to
 * material3, null included.
 */
@file:JvmName("I_2")

package J

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import U.b_2

// material3's buttons as the update dialogs' Java pieces call them: the label is a b_2 and the
// arguments they leave out (null, with their bit set in the defaults mask) take material3's
// defaults.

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
) = androidx.compose.material3.Button(
    { onClick() }, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.shape, colors ?: ButtonDefaults.buttonColors(),
    elevation ?: ButtonDefaults.buttonElevation(), border, contentPadding ?: ButtonDefaults.ContentPadding,
    interactionSource, content.content,
)

/**
 * Unlike Button, elevation passes through unchanged, so null gives no elevation. The default
 * border is built from enabled, so a disabled button gets the disabled outline.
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
) = androidx.compose.material3.OutlinedButton(
    { onClick() }, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.outlinedShape,
    colors ?: ButtonDefaults.outlinedButtonColors(), elevation, border ?: ButtonDefaults.outlinedButtonBorder(enabled),
    contentPadding ?: ButtonDefaults.ContentPadding, interactionSource, content.content,
)

/**
 * Elevation and border both pass through, with null meaning none. The default padding is
 * TextButtonContentPadding rather than the ContentPadding the other two use.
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
) = androidx.compose.material3.TextButton(
    { onClick() }, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.textShape, colors ?: ButtonDefaults.textButtonColors(),
    elevation, border, contentPadding ?: ButtonDefaults.TextButtonContentPadding, interactionSource, content.content,
)
