/*
 * Drains PCM frames from the channel into the target file through a 64 KiB buffer until the
 * channel closes, counting bytes on the session. Any throwable marks the session failed and
 * cancels the channel.
 */
package app.recording

import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * 把通道里的 PCM 帧依次写入目标文件并累计写入字节数；
 * 写入失败时记下错误、取消通道并记日志。
 */
internal suspend fun writePcm(
    target: PcmTarget,
    session: RecordingSession,
    channel: ReceiveChannel<ByteArray>,
) {
    try {
        BufferedOutputStream(FileOutputStream(target.file), 64 * 1024).use { out ->
            for (pcm in channel) {
                out.write(pcm)
                session.bytesWritten += pcm.size
            }
        }
    } catch (t: Throwable) {
        session.failure = t
        session.writeFailed = true
        channel.cancel()
        session.logger.error("PcmWavRecorder", "录音写入失败（后续帧不再落盘）", t)
    }
}
