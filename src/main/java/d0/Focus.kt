package d0

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState

typealias o_2 = FocusManager

typealias r_2 = FocusState

fun r_2.a(): Boolean = isFocused
