package app.scene

/** Whether a preset's hot words fit the server's ceiling: [Ready] or [OverLimit]. */
sealed interface PresetCheck
