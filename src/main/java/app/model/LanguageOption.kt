/*
 * Describes one selectable language by code, Chinese and native names, and tier.
 */
package app.model

data class LanguageOption(
    val code: String,
    val nameZh: String,
    val nameNative: String,
    val tier: String,
)
