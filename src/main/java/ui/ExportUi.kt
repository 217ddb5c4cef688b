package ui

/** What an export reports on screen: its text and whether it went through. */
typealias ExportUi = app.history.HistoryMessage
