/*
 * Defines the feedback kinds and their draft, wire and display values; both lookups return BUG
 * when nothing matches, so a null key yields BUG too.
 */
package app.feedback2

/** 反馈类型：key 存草稿，wireValue 上报服务端，label 给人看。 */
enum class FeedbackCategory(val key: String, val wireValue: String, val label: String) {
    BUG("bug", "bug", "问题"),
    SUGGESTION("suggestion", "suggestion", "建议"),
    OTHER("other", "other", "其他");

    companion object {
        // 认不出的 key 回退到 BUG
        fun fromKey(key: String?): FeedbackCategory = entries.firstOrNull { it.key == key } ?: BUG

        /**
         * Matches on wireValue, not key; the two are equal for every entry here.
         */
        fun findByWireValue(wireValue: String): FeedbackCategory = FeedbackCategoryLookup.findByWireValue(wireValue)
    }
}
