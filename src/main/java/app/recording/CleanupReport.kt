package app.recording

/**
 * 一轮清理的结果：检查数、删除数、失败数与说明。
 */
data class CleanupReport(
    val examined: Int,
    val deleted: Int,
    val failed: Int,
    val reason: String?,
)
