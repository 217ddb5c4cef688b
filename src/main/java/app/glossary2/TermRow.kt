package app.glossary2

/**
 * One glossary entry in the list; term is also its list key.
 */
data class TermRow(
    val term: String,
    val translation: String,
    val sourceLabel: String,
    val fromAi: Boolean,
)
