package app.scene

/** The outcome of checking a preset's hot words against the server's limit: [Ready] or [OverLimit]. */
sealed interface PresetCheck
