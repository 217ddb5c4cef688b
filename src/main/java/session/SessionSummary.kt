package session

/** A history session as the export task reads it. */
typealias SessionSummary = app.storage.SessionEntity
