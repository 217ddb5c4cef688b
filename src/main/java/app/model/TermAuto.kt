/*
 * Mirrors TermApplied's shape under term.auto, with origin in place of source.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@WireVariant("term.auto")
data class TermAuto(val term: String, val translation: String, val origin: String) {
  companion object {}
}
