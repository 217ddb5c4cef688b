/*
 * Shows stored sessions: with no session selected it lists them by start time, and once one is
 * selected it shows a detail view. The detail view has a header, a translation/bilingual toggle,
 * export, copy and delete actions, an optional row for an existing export, a recording section, a
 * status message and the session's subtitle lines. HistoryScreen holds no state of its own: the
 * caller supplies all data and callbacks, and it binds the selected session's id into the export
 * and delete callbacks. Selecting, going back and deleting only take effect once the caller
 * changes selectedSession.
 */
package app.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.storage.SessionEntity
import app.storage.SubtitleLineEntity
import app.history.HistoryMessage
import theme.AppTheme
import theme.Corners
import app.ui.language.Dimens
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Which view is shown depends only on whether selectedSession is null. In list mode, lines and
 * timestampSpacingPx are not read.
 */
@Composable
fun HistoryScreen(
  sessions: List<SessionEntity>,
  selectedSession: SessionEntity?,
  lines: List<SubtitleLineEntity>,
  timestampSpacingPx: Float,
  onSelect: (String) -> Unit,
  onBack: () -> Unit,
  onExport: (String, ExportAction) -> Unit,
  onDelete: (String) -> Unit,
  modifier: Modifier = Modifier,
  message: HistoryMessage? = null,
  playbackUi: HistoryPlaybackUi = HistoryPlaybackUi(),
  exportUi: HistoryExportUi? = null,
  onSaveExportAs: () -> Unit = {},
  onShareExport: () -> Unit = {},
  onPlayPause: () -> Unit = {},
  onSeek: (Float) -> Unit = {},
) {
  Column(modifier = modifier.fillMaxSize().background(AppTheme.colors.background)) {
    if (selectedSession == null) {
      SessionList(sessions, onSelect, playbackUi)
    } else {
      // The export and delete lambdas capture the shown session's id, so SessionDetail can fire
      // them without knowing any ids.
      SessionDetail(
        selectedSession,
        lines,
        timestampSpacingPx,
        onBack,
        { action -> onExport(selectedSession.sessionId, action) },
        { onDelete(selectedSession.sessionId) },
        message,
        playbackUi,
        exportUi,
        onSaveExportAs,
        onShareExport,
        onPlayPause,
        onSeek,
      )
    }
  }
}

@Composable
private fun SessionList(
  sessions: List<SessionEntity>,
  onSelect: (String) -> Unit,
  playbackUi: HistoryPlaybackUi,
) {
  Column(modifier = Modifier.fillMaxSize()) {
    // An empty list shows a placeholder line instead of an empty LazyColumn.
    if (sessions.isEmpty()) {
      Text(
        text = "还没有历史会话",
        modifier = Modifier.padding(Dimens.spacingLg),
        color = AppTheme.colors.textSecondary,
        style = MaterialTheme.typography.bodyMedium,
      )
    } else {
      LazyColumn(contentPadding = PaddingValues(vertical = Dimens.spacingXs)) {
        items(sessions) { session ->
          OutlinedButton(
            onClick = { onSelect(session.sessionId) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
          ) {
            // The date is formatted as "MM-dd HH:mm" with Locale.US in the JVM's default time
            // zone, for example "03-07 14:05". The year is left out, so the same day in different
            // years looks identical.
            Text(SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(session.startedAtMs)))
          }
        }
      }
    }
  }
}

@Composable
private fun SessionDetail(
  session: SessionEntity,
  lines: List<SubtitleLineEntity>,
  timestampSpacingPx: Float,
  onBack: () -> Unit,
  onExport: (ExportAction) -> Unit,
  onDelete: () -> Unit,
  message: HistoryMessage?,
  playbackUi: HistoryPlaybackUi,
  exportUi: HistoryExportUi?,
  onSaveExportAs: () -> Unit,
  onShareExport: () -> Unit,
  onPlayPause: () -> Unit,
  onSeek: (Float) -> Unit,
) {
  // This state is remembered without a key, so a session change does not reset it. It only
  // controls the delete AlertDialog further down.
  var showDeleteConfirm by remember { mutableStateOf(false) }
  // Falls back to translation-only whenever another session is opened.
  var showBilingual by remember(session.sessionId) { mutableStateOf(false) }

  Column(modifier = Modifier.fillMaxSize()) {
    Row(
      modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(Dimens.spacingMd),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      OutlinedButton(onClick = onBack, shape = RoundedCornerShape(Corners.button)) { Text("返回") }
      Spacer(Modifier.padding(horizontal = Dimens.spacingXs))
      Column(modifier = Modifier.weight(1f).padding(start = Dimens.spacingMd)) {
        Text(
          text = SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(session.startedAtMs)),
          style = MaterialTheme.typography.bodyMedium,
        )
        // Duration is only shown for sessions that ended after they started.
        val minutes = session.endedAtMs?.takeIf { it > session.startedAtMs }
          ?.let { endedAtMs -> ((endedAtMs - session.startedAtMs) / 60_000L).toInt() }
        Text(
          text = listOfNotNull(minutes?.let { "$it 分钟" }, "${session.lineCount} 条").joinToString("\u3000"),
          style = MaterialTheme.typography.bodySmall,
        )
      }
    }

    Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLg, vertical = Dimens.spacingSm),
      horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSm),
    ) {
      // Each pair is (value, label). A button is drawn as selected when its value equals
      // showBilingual, so exactly one of the two is highlighted at a time.
      listOf(false to "只看译文", true to "对照原文").forEach { (value, title) ->
        val colors = AppTheme.colors
        val selected = showBilingual == value
        OutlinedButton(
          onClick = { showBilingual = value },
          shape = RoundedCornerShape(Corners.button),
          colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (selected) colors.primaryContainer else Color.Transparent,
            contentColor = if (selected) colors.textPrimary else colors.textSecondary,
          ),
          border = BorderStroke(Dp.Hairline, if (selected) colors.textPrimary else colors.outline),
        ) { Text(title) }
      }
    }

    Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLg, vertical = Dimens.spacingSm),
      horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSm),
    ) {
      // Once an export exists, the filled button becomes an outlined one. It still sends
      // ExportAction.Text, and the filled style moves to the open button in the row below.
      if (exportUi != null) {
        OutlinedButton(
          onClick = { onExport(ExportAction.Text) },
          shape = RoundedCornerShape(Corners.button),
        ) { Text("重新导出") }
      } else {
        Button(
          onClick = { onExport(ExportAction.Text) },
          shape = RoundedCornerShape(Corners.button),
          colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
          ),
        ) { Text("导出文字档") }
      }
      OutlinedButton(
        onClick = { onExport(ExportAction.Copy) },
        shape = RoundedCornerShape(Corners.button),
      ) { Text("复制全文") }
      // This button only opens the confirmation dialog. onDelete is called solely from the
      // dialog's confirm button.
      OutlinedButton(
        onClick = { showDeleteConfirm = true },
        shape = RoundedCornerShape(Corners.button),
      ) { Text("删除会话") }
    }

    // Inside this branch exportUi is smart-cast to non-null, which makes the fileName read below
    // possible.
    if (exportUi != null) {
      Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLg, vertical = Dimens.spacingXs),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSm),
      ) {
        Button(
          onClick = onSaveExportAs,
          shape = RoundedCornerShape(Corners.button),
          colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
          ),
        ) { Text("打开") }
        OutlinedButton(
          onClick = onShareExport,
          shape = RoundedCornerShape(Corners.button),
        ) { Text("分享") }
      }
      Text(
        text = "当前文字档：" + exportUi.fileName,
        modifier = Modifier.padding(horizontal = Dimens.spacingLg),
        color = AppTheme.colors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
      )
    }

    // Keeping the recording in a local val lets the null check smart-cast it for the hasUri read
    // in the argument list.
    val recording = playbackUi.sessionRecording
    // True only for a recording in the system media library. A null recording passes false.
    SessionRecordingSection(
      recording,
      playbackUi.playback,
      playbackUi.retention,
      playbackUi.declaredRecorded,
      recording != null && recording.hasUri,
      playbackUi.systemRecordingVisible,
      onPlayPause,
      onSeek,
    )

    // A message shows in the error colour when isError is set and in the warning colour otherwise.
    // Nothing is drawn when message is null.
    message?.let { historyMessage ->
      Text(
        text = historyMessage.text,
        modifier = Modifier.padding(horizontal = Dimens.spacingLg, vertical = Dimens.spacingXs),
        color = if (historyMessage.isError) AppTheme.colors.error else AppTheme.colors.warning,
        style = MaterialTheme.typography.bodySmall,
      )
    }

    if (showDeleteConfirm) {
      // The confirm button, the cancel button and an outside dismiss all clear the flag. Confirm
      // clears it before calling onDelete, so the dialog is already closed by the time the caller
      // reacts.
      AlertDialog(
        onDismissRequest = { showDeleteConfirm = false },
        confirmButton = {
          TextButton(
            onClick = {
              showDeleteConfirm = false
              onDelete()
            },
          ) { Text("删除") }
        },
        dismissButton = {
          TextButton(onClick = { showDeleteConfirm = false }) { Text("取消") }
        },
        title = { Text("删除会话？") },
        text = { Text("会话及其字幕将被删除。") },
        containerColor = AppTheme.colors.surface,
        titleContentColor = AppTheme.colors.textPrimary,
        textContentColor = AppTheme.colors.textSecondary,
      )
    }

    // weight(1f) gives the line list the height left over below the fixed rows. Only the subtitles
    // scroll, while the header and action rows stay in place.
    LazyColumn(
      modifier = Modifier.weight(1f).fillMaxWidth(),
      contentPadding = PaddingValues(vertical = Dimens.spacingXs),
    ) {
      items(lines) { line ->
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLg)) {
          // A null translation renders as an empty Text, so every line still takes its row and
          // spacer.
          Text(text = line.translationText ?: "")
          // In bilingual mode the source text appears under each translation in a smaller style.
          // The toggle does not change which lines are listed.
          if (showBilingual) {
            Text(
              text = line.sourceText ?: "",
              style = MaterialTheme.typography.bodySmall,
            )
          }
          // The pixel spacing is converted to dp through the current density, so the gap is
          // timestampSpacingPx physical pixels on any screen. For example, 24px at density 2.0
          // becomes 12.dp.
          Spacer(Modifier.height(with(LocalDensity.current) { timestampSpacingPx.toDp() }))
        }
      }
    }
  }
}
