package app.history

/** What the history screen asks of a session's text: a file export, or a copy to the clipboard. */
enum class ExportAction { Text, Copy }
