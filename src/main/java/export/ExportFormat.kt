package export

/** The text layout of an exported session. */
enum class ExportFormat { TEXT, MARKDOWN }
