package app.recording

/**
 * 按 code 查找；未识别的 code 返回默认值。
 */
fun RetentionPolicy.Companion.findTier(code: String?): RetentionPolicy =
    RetentionPolicy.entries.firstOrNull { it.code == code } ?: DEFAULT
