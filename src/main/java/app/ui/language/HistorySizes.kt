package app.ui.language

/** The minimum row height of the history list. */
val DefaultSize = MinTouchTargetSize
