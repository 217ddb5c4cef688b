package app.recording

import kotlin.jvm.internal.Ref

/**
 * 44 字节 PCM16 小端 WAV 头（RIFF 容器）。
 *
 * - 格式：RIFF/WAVE/fmt/data 四个 4 字节 ASCII 标签 + LE 整型字段
 * - 校验：不允许 dataBytes 为负
 */
fun wavHeader(dataBytes: Long): ByteArray {
    require(dataBytes >= 0) { "dataBytes 不能为负：$dataBytes" }
    val h = ByteArray(RecordingFiles.WAV_HEADER_BYTES)
    // One shared cursor that every helper advances, so call order fixes the byte layout and fills
    // exactly 44 bytes.
    val p = Ref.IntRef()

    fun ascii(s: String) {
        for (c in s) h[p.element++] = c.code.toByte()
    }

    fun short16(v: Int) {
        h[p.element++] = (v and 0xff).toByte()
        h[p.element++] = ((v shr 8) and 0xff).toByte()
    }

    // Only the low 32 bits are written; larger values wrap.
    fun int32(v: Long) {
        h[p.element++] = (v and 0xff).toByte()
        h[p.element++] = ((v shr 8) and 0xff).toByte()
        h[p.element++] = ((v shr 16) and 0xff).toByte()
        h[p.element++] = ((v shr 24) and 0xff).toByte()
    }
    // RIFF size counts every byte after this field: 36 header bytes plus data, e.g. 1000 data
    // bytes gives 1036.
    ascii("RIFF"); int32(36 + dataBytes); ascii("WAVE")
    ascii("fmt "); int32(16)
    short16(1)                                     // PCM 格式码
    short16(1)                                     // 单声道
    int32(16_000)                                  // 采样率
    int32(32_000)                                  // 字节率 = rate * block
    short16(2)                                     // block = 1 * 16/8
    short16(16)                                    // 位深
    ascii("data"); int32(dataBytes)
    return h
}
