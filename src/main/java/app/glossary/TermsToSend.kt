/*
 * Holds the term list confirmTerm returns; confirm defaults to true.
 */
package app.glossary

data class TermsToSend(
    val terms: List<String>,
    val confirm: Boolean = true
)
