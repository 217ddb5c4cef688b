package app.model

/**
 * 语言能力快照。
 *
 * @property defaultPair 默认翻译方向。
 * @property sources 支持的源语言列表。
 * @property targets 支持的目标语言列表，语义同 [sources]。
 * @property pairs 按方向列出的语言对。
 * @property evidence 能力证据。
 * @property tiers 各 tier 的语义。
 */
data class LanguageCapabilities(
    val defaultPair: LanguagePairRef,
    val sources: List<LanguageOption>,
    val targets: List<LanguageOption>,
    val pairs: List<LanguagePair>,
    val evidence: CapabilityEvidence,
    val tiers: TierSemantics,
) {
    /**
     * Consults only pairs; the sources and targets lists are never checked.
     */
    fun supports(source: String, target: String): Boolean {
        return findPairValue(source, target) != null
    }

    /**
     * Both codes must match exactly and case-sensitively; with duplicate pairs, the first one's
     * value wins.
     */
    fun findPairValue(source: String, target: String): String? {
        return pairs.firstOrNull { it.source == source && it.target == target }?.tier
    }

    /**
     * defaultPair 的有效值。
     *
     * 首选方向不在 [pairs] 中时回退到 ru->zh。
     */
    fun resolveDefaultPair(): LanguagePairRef {
        return if (supports(defaultPair.source, defaultPair.target)) {
            defaultPair
        } else {
            // This fallback is returned without being looked up in pairs.
            LanguagePairRef(source = "ru", target = "zh")
        }
    }
}
