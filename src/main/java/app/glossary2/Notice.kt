package app.glossary2

/**
 * A message for the user; isSuccess is true for success and false for a rejected input.
 */
data class Notice(val message: String, val isSuccess: Boolean)

/** The app shell's name for the assistant screen's notice. */
typealias GlossarySubscribeNotice = Notice
