/*
 * Searches FeedbackCategory entries linearly by wire value; FeedbackCategory.findByWireValue
 * delegates here.
 */
package app.feedback2

object FeedbackCategoryLookup {
    // 按 wireValue 查找，找不到时回退到 BUG
    fun findByWireValue(wireValue: String): FeedbackCategory =
        FeedbackCategory.entries.firstOrNull { it.wireValue == wireValue } ?: FeedbackCategory.BUG
}
