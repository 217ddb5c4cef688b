package app.model

/**
 * A term anchor as sent in term.set and session.start: the term text itself.
 */
typealias Term = String
