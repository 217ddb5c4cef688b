/*
 * Carries a session.start message: the language pair, scene, capture and the draft and mask flags
 * are required, while glossary_id, terms, context and auto_summarize_terms are nullable and
 * default to null.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@WireVariant("session.start")
data class SessionStart(
    @SerialName("source_lang") val sourceLang: String,
    @SerialName("target_lang") val targetLang: String,
    val scene: String,
    val capture: String,
    @SerialName("draft_enabled") val draftEnabled: Boolean,
    @SerialName("mask_enabled") val maskEnabled: Boolean,
    @SerialName("glossary_id") val glossaryId: String? = null,
    val terms: List<Term>? = null,
    val context: String? = null,
    @SerialName("auto_summarize_terms") val autoSummarizeTerms: Boolean? = null,
)
