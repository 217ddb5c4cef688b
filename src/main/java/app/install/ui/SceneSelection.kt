package app.install.ui

/** The chosen scene preset (blank = none) and the hot words added beyond it, if known. */
data class SceneSelection(val presetId: String, val extraTerms: Int?)
