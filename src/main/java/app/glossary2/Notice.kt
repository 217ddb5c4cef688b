package app.glossary2

/**
 * A message for the user; ok is true for success and false for a rejected input.
 */
internal data class Notice(val text: String, val ok: Boolean)
