package app.model

/**
 * 能力可用状态。
 *
 * @property capabilities 最近一次可用能力。
 * @property fromCache 本快照是否来自缓存。
 * @property ageMs 本快照的年龄（毫秒）。
 * @property staleReason 刷新失败原因；可为空。
 */
data class Ready(
    val capabilities: LanguageCapabilities,
    val fromCache: Boolean,
    val ageMs: Long,
    val staleReason: String?,
) : LanguageCapabilityStatus {
}
