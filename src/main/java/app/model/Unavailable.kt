/*
 * Unavailable capability status; construction fails unless given a non-blank reason.
 */
package app.model

/**
 * 能力不可用状态。
 *
 * @property reason 不可用原因，不能为空白。
 */
data class Unavailable(val reason: String) : LanguageCapabilityStatus {
    init {
        // A whitespace-only reason throws IllegalArgumentException.
        require(reason.isNotBlank()) {
            "LanguageCapabilityStatus.Unavailable 必须带原因：拉不到能力时不许静默降级"
        }
    }
}
