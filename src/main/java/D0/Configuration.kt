package D0

import androidx.compose.ui.semantics.SemanticsConfiguration

/** A fresh semantics configuration. */
fun i_2(): i_2 = SemanticsConfiguration()

/** isMergingSemanticsOfDescendants */
var i_2.r: Boolean
    get() = (this as SemanticsConfiguration).isMergingSemanticsOfDescendants
    set(value) { (this as SemanticsConfiguration).isMergingSemanticsOfDescendants = value }

/** isClearingSemantics */
var i_2.s: Boolean
    get() = (this as SemanticsConfiguration).isClearingSemantics
    set(value) { (this as SemanticsConfiguration).isClearingSemantics = value }
