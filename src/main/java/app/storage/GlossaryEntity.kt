package app.storage

/**
 * One glossary row, keyed by its trimmed term; confirmed rows are sent as term anchors.
 */
data class GlossaryEntity(
    val id: Long = 0,
    val term: String,
    val translation: String,
    val confirmed: Boolean,
    /** 创建时间（epoch ms），存于 created_at_ms */
    val timestampMs: Long,
    /** "ai" 或 "user" */
    val source: String,
)
