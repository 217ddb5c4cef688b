/*
 * Turns a history session into an export. prepare fetches the session's text, then either copies
 * it to the clipboard or writes it under files/exports on the IO dispatcher and returns a
 * PendingExport. The caller shares that export through intentFor and the app's FileProvider,
 * reports the outcome with complete, and can delete the file with discard. Fetch and write
 * failures are logged and return null.
 */
package storage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.error.Logger
import app.history.ExportAction
import app.history.HistoryMessage
import app.navigation.PendingExport
import app.navigation.ResumeRepository
import app.navigation.exportText
import app.navigation.mimeType
import app.storage.SessionEntity
import export.ExportFormat
import files.fileExtension
import files.shortSessionId
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * History's exports: a session's text written to files/exports and handed to another app, or
 * copied to the clipboard.
 */
class ExportStore(val context: Context, val logger: Logger, private val sessions: ResumeRepository) {
    /** Writes the export file ([ExportAction.Text]) or copies the text ([ExportAction.Copy], no file). */
    suspend fun prepare(session: SessionEntity, action: ExportAction): PendingExport? {
        // The text format is fixed, whatever the action.
        val exported = sessions.exportText(session.sessionId, ExportFormat.TEXT)
        val text = exported.getOrNull()
        if (text == null) {
            logger.warn("Export", "导出文本取不到：${exported.errorOrNull()?.describe()}")
            return null
        }
        // Copy also returns null, so a null result from prepare does not by itself mean an error.
        if (action == ExportAction.Copy) {
            context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("会话全文", text))
            logger.info("Export", "已复制全文（${text.length} 字符）")
            return null
        }
        val fileName = "${shortSessionId(session.sessionId)}.${fileExtension("txt")}"
        // runCatching captures failures from the directory creation and the write. An existing
        // file with the same name is overwritten.
        val written = runCatching {
            withContext(Dispatchers.IO) {
                val dir = File(context.filesDir, "exports")
                // The result of mkdirs is ignored. If the directory cannot be made, writeText
                // throws and runCatching catches it.
                dir.mkdirs()
                File(dir, fileName).also { it.writeText(text, Charsets.UTF_8) }
            }
        }
        val file = written.getOrNull()
        if (file == null) {
            logger.error("Export", "导出物落盘失败", written.exceptionOrNull())
            return null
        }
        logger.info("Export", "导出物已落盘：${file.name}（${text.length} 字符）")
        return PendingExport(file, fileName, "txt", text)
    }

    /** The system share sheet for the export file. */
    fun intentFor(export: PendingExport): Intent {
        // The authority must match a declared provider, and the file must lie under a path that
        // provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", export.file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = export.mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, export.fileName)
            // Without this flag, the receiving app cannot read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return Intent.createChooser(send, "传到其它应用")
    }

    fun complete(export: PendingExport, ok: Boolean): HistoryMessage =
        if (ok) HistoryMessage("已交给系统分享面板：${export.fileName}", true) else HistoryMessage("没有传出去：${export.fileName}", false)

    /** Drops the export file. */
    fun discard(export: PendingExport) {
        // The boolean that delete returns is ignored, so a file that is already gone is not an
        // error.
        export.file.delete()
    }
}
