package app.history

/** An export's file name and its MIME type. */
data class HistoryExportUi(val fileName: String, val mimeType: String)
