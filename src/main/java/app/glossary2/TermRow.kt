package app.glossary2

/**
 * One glossary entry in the list; term is also its list key.
 */
data class TermRow(
    val term: String,
    val translation: String,
    val sourceLabel: String,
    val fromAi: Boolean,
) {
    /** The row's list key, read under this name by the list's key selector. */
    val id: String get() = term
}
