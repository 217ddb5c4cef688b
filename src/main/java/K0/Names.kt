package K0

/** FontWeight under its short name; its weights are read through the history screen's names. */
typealias l_2 = androidx.compose.ui.text.font.FontWeight
