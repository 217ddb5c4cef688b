/*
 * Carries a term list under term.set, with confirm defaulting to true.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@WireVariant("term.set")
data class TermSet(val terms: List<Term>, val confirm: Boolean = true)
