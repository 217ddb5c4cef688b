package x0

import androidx.compose.ui.platform.SoftwareKeyboardController

typealias c1_2 = SoftwareKeyboardController

fun c1_2.b() = show()
