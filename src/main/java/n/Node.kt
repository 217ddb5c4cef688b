package n

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** A node that reads composition locals. */
abstract class S_2 : Modifier.Node(), CompositionLocalConsumerModifierNode
