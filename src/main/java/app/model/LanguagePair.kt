/*
 * Holds a source and target language pair together with its tier.
 */
package app.model

data class LanguagePair(val source: String, val target: String, val tier: String)
