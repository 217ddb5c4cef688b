/*
 * Download-in-progress status. Progress divides bytesRead by totalBytes and clamps the result to
 * 0..1, so 512 of 2048 gives 0.25; it is null when totalBytes is zero or negative.
 */
package app.update

data class WorkingUpdate(
    val versionCode: Int,
    val versionName: String,
    @JvmField
    val bytesRead: Long,
    @JvmField
    val totalBytes: Long,
    val bytesPerSecond: Double,
    @JvmField
    val forced: Boolean
) : UpdateStatus {
    /** 0..1 的进度；总大小未知时为 null。 */
    val progress: Float?
        get() = if (totalBytes > 0) (bytesRead.toDouble() / totalBytes).toFloat().coerceIn(0f, 1f) else null

    /** [progress], as the download dialog calls it. */
    fun progress(): Float? = progress
}
