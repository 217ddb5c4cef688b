/*
 * Exports a session. It asks the request client for the text in Markdown or plain form, then
 * writes it to the "exports" folder under the app's files directory. A display name is built from
 * the session start time. Success stores the file, name, format and text for the screen, shows a
 * message and bumps a counter. A failed fetch or write shows only an error message.
 */
package app.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.error.AppError
import core.Failure
import core.Outcome
import core.Success
import export.ExportFormat
import files.fileExtension
import files.shortSessionId
import session.SessionSummary
import storage.ExportStore
import ui.ExportUi
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 导出会话：取导出文本，写进应用目录的 exports 下，再更新界面上的导出状态。
 */
internal class ExportTask(
    private val container: AppContainer,
    private val sessionId: String,
    private val format: String,
    private val exportStatus: MutableState<ExportUi?>,
    private val sessionList: State<List<SessionSummary>>,
    private val exportResult: MutableState<ExportedFile?>,
    private val exportCounter: MutableIntState,
) {
    suspend fun run() {
        // The match ignores case: "MD" or "Markdown" give MARKDOWN, and anything else, such as
        // "txt" or "pdf", gives TEXT.
        val lowered = format.lowercase(Locale.ROOT)
        val exportFormat =
            if (lowered != "md" && lowered != "markdown") ExportFormat.TEXT else ExportFormat.MARKDOWN
        val exported = container.requestClient().sessions.exportText(sessionId, exportFormat)
        val text = exported.getOrNull()
        if (text != null) {
            // If the session is not in the list shown, the current time is used.
            val startedAt = sessionList.value.firstOrNull { it.id == sessionId }?.startedAt
                ?: System.currentTimeMillis()
            // The stamp uses the device's time zone, and a negative start time is clamped to the
            // epoch.
            val stamp = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US)
                .format(Date(startedAt.coerceAtLeast(0L)))
            // Only the display name carries the stamp; the file on disk is named by short ID and
            // extension, so exporting the same session and format again overwrites it.
            val suggestedDisplayName =
                "译匣子-$stamp-${shortSessionId(sessionId)}.${fileExtension(format)}"
            val store = container.exportStore.value as ExportStore
            val fileName = "${shortSessionId(sessionId)}.${fileExtension(format)}"
            // Failures from creating the folder or writing the file are caught here; the result of
            // mkdirs is not checked, so a missing folder shows up as a write error.
            val written = runCatching {
                val dir = File(store.context.filesDir, "exports")
                dir.mkdirs()
                File(dir, fileName).also { it.writeText(text, Charsets.UTF_8) }
            }
            val writeError = written.exceptionOrNull()
            val saved: Outcome<File> = if (writeError == null) {
                val file = written.getOrThrow()
                store.logger.info("Export", "导出物已落盘：${file.name}（${text.length} 字符）")
                Success(file)
            } else {
                store.logger.error("Export", "导出物落盘失败", writeError)
                // An exception with no message is described by its class name instead.
                val message = writeError.message ?: writeError::class.simpleName
                Failure(
                    AppError.of(
                        "LOCAL_UNKNOWN",
                        "导出失败：写不进应用目录（$message）",
                        cause = writeError,
                    ),
                )
            }
            val file = saved.getOrNull()
            if (file == null) {
                exportStatus.value = ExportUi(saved.errorOrNull()?.displayMessage() ?: "导出失败", false)
            } else {
                // The exported file is set before the success status.
                exportResult.value = ExportedFile(file, suggestedDisplayName, format, text)
                exportStatus.value = ExportUi(
                    "已生成《$suggestedDisplayName》。用下面两个按钮把它传到别的应用，或另存到你选的位置。",
                    true,
                )
                exportCounter.intValue++
            }
        } else {
            // Fetch failures never reach the write step, and they show the client's error message.
            exportStatus.value = ExportUi(exported.errorOrNull()?.displayMessage() ?: "导出失败", false)
        }
    }
}
