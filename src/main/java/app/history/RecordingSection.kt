/*
 * Draws a session's listen-back area. SessionRecordingSection chooses one of three layouts from
 * the playback source, the declaredRecorded flag and the audio availability, and two of those
 * layouts reuse PlaybackBar. PlaybackBar turns a PlaybackUiState into a play/pause button, a
 * 15-second back button, a time readout and a slider. It sends every seek upward through
 * onSeekFraction as a fraction of the duration, not in milliseconds. MiniButton draws both buttons
 * and attaches click handling only when enabled. Nothing here holds playback state beyond
 * remembered lambdas and an interaction source: data arrives through parameters and leaves through
 * callbacks.
 */
package app.history

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import format.formatClock
import playback.AudioAvailability
import app.playback.PlaybackStatus
import playback.PlaybackUiState
import recording.Recording
import app.recording.RecordingFiles
import app.recording.RetentionPolicy
import strings.audioStatusMessage
import theme.AppTheme
import theme.MinControlHeight
import theme.Radius
import theme.Spacing
import theme.pressFeedback
import ui.hairlineBorder
import util.formatDuration
import util.formatFileSize

/**
 * 共用的播放条：播放/暂停、回退 15 秒、当前时间，下方是进度条；放不出来时再给一句原因。
 */
@Composable
@JvmName("PlaybackBarEntry")
fun PlaybackBar(
    playback: PlaybackUiState,
    onTogglePlayPause: () -> Unit,
    onSeekFraction: (Float) -> Unit,
    playable: Boolean,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors
    val shape = RoundedCornerShape(Radius.bar)
    val status = playback.status
    val currentMs = playback.currentMs
    val durationMs = playback.durationMs
    // Background comes before padding, so the fill and the hairline border cover the padded area
    // too. The fill switches to surfaceMuted whenever playable is false.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (playable) colors.surface else colors.surfaceMuted, shape)
            .hairlineBorder(colors.outline, shape)
            .padding(horizontal = Spacing.innerHorizontal, vertical = Spacing.innerVertical),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label follows status alone: it reads 暂停 only while PLAYING and 播放 in every other
            // status, FAILED included. Whether the button is enabled depends on playable alone.
            MiniButton(text = if (status == PlaybackStatus.PLAYING) "暂停" else "播放", enabled = playable, isPrimary = true, onClick = onTogglePlayPause)
            Spacer(Modifier.padding(horizontal = Spacing.gap))
            val back = playable && playback.canSeekBack()
            // 回退 15 秒：换算成进度比例交给 onSeekFraction。
            val onSeekBack = remember(onSeekFraction, playback) {
                {
                    // The lambda is remembered with playback as a key, so it is rebuilt whenever
                    // the state object changes and reads the current position rather than a stale
                    // one.
                    val total = playback.durationMs
                    // With a zero or negative duration nothing is sent, which also keeps the
                    // division below from using a zero total.
                    if (total > 0L) {
                        // Example: at 40000 ms of 120000 ms the target is 25000 ms, giving 25000 /
                        // 120000 ≈ 0.208. At 10000 ms the target clamps to 0, so the seek goes to
                        // the start.
                        onSeekFraction((playback.currentMs - 15_000L).coerceAtLeast(0L).toFloat() / total)
                    }
                }
            }
            MiniButton(text = "回退 15 秒", enabled = back, isPrimary = false, onClick = onSeekBack)
            Spacer(Modifier.padding(horizontal = Spacing.gap))
            // The position is always shown, but the duration appears only when it is positive;
            // otherwise the right side reads --:--.
            Text(
                text = "${formatClock(currentMs)} / ${if (durationMs > 0L) formatClock(durationMs) else "--:--"}",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Example: 30000 ms of 60000 ms gives 0.5. A position past the duration clamps to 1, and a
        // non-positive duration pins the slider at 0.
        val fraction = if (durationMs <= 0L) 0f else (currentMs.toFloat() / durationMs).coerceIn(0f, 1f)
        // The slider uses the same condition as the back button, so the two are enabled or
        // disabled together.
        val allowSeek = playable && playback.canSeekBack()
        // The playable check is repeated inside the handler, and the lambda is re-keyed on
        // playable, so drags forward nothing for a bar built as unplayable.
        val onValueChange = remember(onSeekFraction, playable) {
            { f: Float -> if (playable) onSeekFraction(f) }
        }
        Slider(
            value = fraction,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().sizeIn(minHeight = MinControlHeight),
            enabled = allowSeek,
        )
        // The failure line depends on status alone, so it can also appear on a bar whose playable
        // flag is false.
        if (status == PlaybackStatus.FAILED) {
            // 放不出来时给一句原因，提示改用别的播放器。
            Text(
                text = "这段音频放不出来（文件可能已损坏）。文件本身还在，可以用别的播放器打开试试。",
                color = colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** 播放条上的小按钮：主按钮可用时用强调色，不可用时文字变灰、不响应点击。 */
@Composable
private fun MiniButton(
    text: String,
    enabled: Boolean,
    isPrimary: Boolean,
    onClick: () -> Unit,
) {
    val colors = AppTheme.colors
    val shape = RoundedCornerShape(Radius.button)
    // One interaction source is shared by pressFeedback and clickable, so the feedback reacts to
    // the presses clickable records. When disabled, clickable is not attached and onClick is never
    // reached.
    val interactionSource = remember { MutableInteractionSource() }
    // Only an enabled primary button gets the accent pair. A disabled button uses textSecondary on
    // surfaceMuted, whether it is primary or not.
    val labelColor = when {
        enabled && isPrimary -> colors.onAccent
        enabled -> colors.textPrimary
        else -> colors.textSecondary
    }
    val containerColor = when {
        enabled && isPrimary -> colors.accent
        else -> colors.surfaceMuted
    }
    Row(
        modifier = Modifier
            .background(containerColor, shape)
            .hairlineBorder(colors.outline, shape)
            .sizeIn(minHeight = MinControlHeight)
            .pressFeedback(interactionSource)
            .then(
                if (enabled) {
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClick = onClick,
                    )
                } else {
                    Modifier
                },
            )
            .padding(horizontal = Spacing.innerHorizontal),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Primary labels keep the Medium weight even when disabled, so colour is what marks the
        // disabled state.
        Text(
            text = text,
            color = labelColor,
            fontWeight = if (isPrimary) FontWeight.Medium else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** 一个会话的整段回听区：有/没有录音两种态 + 共用的播放条。 */
@Composable
fun SessionRecordingSection(
    recording: Recording?,
    playback: PlaybackUiState,
    retention: RetentionPolicy,
    declaredRecorded: Boolean,
    inMediaLibrary: Boolean,
    isRestrictedSdkDevice: Boolean,
    onTogglePlay: () -> Unit,
    onSeekFraction: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.sectionHorizontal, vertical = Spacing.gap),
    ) {
        Text(text = "回听", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)

        val source = playback.source
        // There are three states. A source gives a playable bar. With no source, no declared recording
        // and audio not GONE, only a status line shows, and a null audioState reads as
        // NEVER_RECORDED. Every other case, including a declared recording, falls to the disabled bar
        // with retention text.
        if (source != null) {
            // The name falls back from the source's own display name to the recording's file name,
            // then to an empty string. The line can therefore start blank when both are missing.
            val displayName = source.displayName() ?: recording?.fileName ?: ""
            val line = buildString {
                append(displayName)
                // Size and estimated length are added only when a Recording is present; a source
                // without one shows just the name.
                if (recording != null) {
                    append("　约 ")
                    // Example: a file whose size is the header plus 64000 bytes gives 64000 * 1000
                    // / 32000 = 2000 ms. A file no larger than the header clamps to 0 ms instead
                    // of going negative.
                    val sizeBytes = recording.sizeBytes
                    // 扣掉 44 字节文件头，按每秒 32000 字节估算时长（毫秒）。
                    append(formatDuration((sizeBytes - RecordingFiles.WAV_HEADER_BYTES).coerceAtLeast(0L) * 1000L / 32000L))
                    append("　")
                    append(formatFileSize(sizeBytes))
                }
            }
            Text(text = line, style = MaterialTheme.typography.bodySmall)
            // This note shows only on restricted-SDK devices. Which text appears depends on
            // inMediaLibrary.
            if (isRestrictedSdkDevice) {
                val note = if (inMediaLibrary)
                    "在手机自带的「录音」应用里也能看到它。"
                else
                    "本机 Android 版本低于 10：录音落在应用私有目录，系统「录音」应用看不到。"
                Text(text = note, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.padding(vertical = Spacing.gap))
            // Even with a source the bar can be disabled, because playable comes from
            // playback.isPlayable() rather than from the source being present.
            PlaybackBar(
                playback = playback,
                onTogglePlayPause = onTogglePlay,
                onSeekFraction = onSeekFraction,
                playable = playback.isPlayable(),
            )
        } else if (!declaredRecorded && playback.audioState != AudioAvailability.GONE) {
            // 还没有可播的录音：只给一句状态说明。
            Text(
                text = audioStatusMessage(playback.audioState ?: AudioAvailability.NEVER_RECORDED, null),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            // 录音已不在：留一条 disabled 的播放条占位，下面说明原因和当前保留期。
            PlaybackBar(
                playback = playback,
                onTogglePlayPause = {},
                onSeekFraction = {},
                playable = false,
            )
            // The GONE message gets the retention name as its second argument, while the
            // status-only branch passes null. The placeholder bar above receives no-op callbacks,
            // so it never seeks or toggles.
            Text(
                text = audioStatusMessage(AudioAvailability.GONE, retention.displayName),
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall,
            )
            // Retention appears only in this branch; the playable and status-only branches never
            // mention it.
            Text(
                text = "当前保留期：${retention.displayName}（可在设置页改）",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
