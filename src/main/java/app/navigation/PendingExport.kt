package app.navigation

/** An export waiting for the user to pick where it goes: its suggested name, type and text. */
data class PendingExport(val fileName: String, val mimeType: String, val text: String)
