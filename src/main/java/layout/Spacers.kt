@file:JvmName("Spacers")

package layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** foundation's Spacer under the name the update dialogs' readable Java pieces call. */
@Composable
fun Spacer(modifier: Modifier) = androidx.compose.foundation.layout.Spacer(modifier)
