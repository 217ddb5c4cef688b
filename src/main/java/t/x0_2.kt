@file:JvmName("x0_2")

package t

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** foundation's Spacer under the short name the update dialogs' Java pieces call. */
@Composable
fun Spacer(modifier: Modifier) = androidx.compose.foundation.layout.Spacer(modifier)
