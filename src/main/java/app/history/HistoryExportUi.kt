package app.history

/** An export's file name and its format. */
data class HistoryExportUi(val fileName: String, val format: String)
