package ui

/** The outcome an export action reports: its text and whether it went through. */
typealias StatusMessage = app.history.HistoryMessage
