/*
 * Identifies a language pair by source and target only, without a tier.
 */
package app.model

data class LanguagePairRef(val source: String, val target: String)
