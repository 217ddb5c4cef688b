package app.navigation

import java.io.File

/** 最近一次导出的结果：产物文件、文件名、格式与导出的文本。 */
data class LastExport(
    val file: File,
    val fileName: String,
    val format: String,
    val text: String,
)
