/*
 * A term.applied message; the empty companion object lets companion extension functions be
 * declared.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@WireVariant("term.applied")
data class TermApplied(val term: String, val translation: String, val source: String) {
  companion object {}
}
