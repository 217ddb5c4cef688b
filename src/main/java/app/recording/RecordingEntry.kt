/*
 * Holds one saved recording as plain data; the getters report whether a uri is set and mirror
 * createdAtMs unchanged.
 */
package app.recording

/** 已落盘的一段本地录音。 */
data class RecordingEntry(
    val id: Long,
    val displayName: String,
    val createdAtMs: Long,
    val sizeBytes: Long,
    /** content://…；空串 = 应用私有目录 */
    val uri: String,
    val localPath: String,
) {
    val hasUri: Boolean get() = uri.isNotEmpty()

    val recordedAtMs: Long get() = createdAtMs
}
