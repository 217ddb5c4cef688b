@file:JvmName("c_2")

package U

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.install.ui.DialogPart

/**
 * A composable lambda as the update dialogs' Java pieces build it: a key, the part it draws and
 * whether it is tracked. [content] draws the part in a button's row.
 */
class b_2(val key: Int, val block: Any, val tracked: Boolean) {
    val content: @Composable RowScope.() -> Unit = { DialogPart(block) }
}

/** A b_2 for [block]; a new one each composition, as [block] is built anew each time too. */
@Composable
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any): b_2 = b_2(key, block, tracked)
