package app.navigation

import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import export.ExportFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first

/** Exports are files a history export writes; [PendingExport] is the one waiting to be handed on. */
typealias PendingExport = LastExport

val LastExport.mimeType: String
    get() = if (format.equals("md", ignoreCase = true) || format.equals("markdown", ignoreCase = true)) "text/markdown" else "text/plain"

/** The session's full text: its start time, then each line's translation and source. */
suspend fun ResumeRepository.exportText(sessionId: String, format: ExportFormat): Result<String> {
    val session = database.sessionDao().getSession(sessionId)
        ?: return Err(AppError.local("LOCAL_UNKNOWN", "导出失败：会话已不存在"))
    val lines = observeLines(sessionId).first()
    val title = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(session.startedAtMs))
    val markdown = format == ExportFormat.MARKDOWN
    return Ok(
        buildString {
            append(if (markdown) "# $title\n\n" else "$title\n\n")
            for (line in lines) {
                if (markdown) append("- ${line.text}\n  > ${line.sourceText}\n") else append("${line.text}\n${line.sourceText}\n\n")
            }
        },
    )
}
