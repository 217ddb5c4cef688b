package ui

import androidx.compose.ui.Modifier

/** The empty Modifier under the name the update dialogs' readable Java pieces read. */
object EmptyModifier : Modifier by Modifier
