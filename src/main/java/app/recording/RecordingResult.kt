package app.recording

/**
 * 录音结果：已落盘的录音条目 + 音频数据字节数 + 时长 ms + 丢弃的帧数。
 */
data class RecordingResult(
    val entry: RecordingEntry,
    val dataBytes: Long,
    val durationMs: Long,
    val droppedFrames: Int,
) {
    val sizeBytes: Long get() = dataBytes
}
