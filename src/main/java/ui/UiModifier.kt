package ui

import androidx.compose.ui.Modifier

/** The Modifier under the name the settings screen's restart lambda holds it by. */
interface UiModifier : Modifier
