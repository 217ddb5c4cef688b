package app.recording

import java.io.File

/** PCM 写入目标文件及开始时间。*/
data class PcmTarget(val file: File, val startedAtMs: Long)
