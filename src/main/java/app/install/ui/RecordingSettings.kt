/*
 * Renders the settings page as one vertically scrolling column of titled card sections, and wires
 * each control straight to a callback the caller supplies. SettingsScreen reads SettingsState,
 * RecordingSettingsUi, UpdateSettingsUi, SceneSelection and NoticeSettingsUi and only reports
 * events upward, so a change appears only once the caller passes back new state. The one exception
 * is the scene-preset panel, which keeps a local selection of its own. The screen is built from
 * private blocks: a section frame, chip, switch row, preview card, help line, and the recording,
 * scene-preset and update blocks. Those blocks are exposed again at the end under other names,
 * either as composables or as forms that take a Composer and pass the block to its compose call.
 */
package app.install.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.scene.OverLimit
import app.scene.Ready
import app.scene.ScenePreset
import app.scene.ScenePresets
import app.recording.RetentionPolicy
import app.recording.StorageLocation
import app.ui.language.AppTheme
import app.ui.language.ButtonShape
import app.ui.language.Dimens
import app.ui.language.FontSizes
import app.ui.language.ModuleDivider
import app.ui.language.SquareSwitch
import app.ui.language.TouchTarget
import app.ui.language.subtitleDraftStyle
import app.ui.language.subtitleFinalStyle
import app.ui.language.subtitleSourceStyle
import app.update.AvailableUpdate
import app.update.Checking
import app.update.FailedUpdate
import app.update.Idle
import app.update.ReadyToInstallUpdate
import app.update.UpToDate
import app.update.WorkingUpdate
import app.util.formatByteSize

/**
 * Only state and the first six callbacks are required. Every other parameter defaults to a no-op
 * callback or a fixed value, so a caller that does not handle a block still gets it rendered, with
 * its events dropped.
 */
@Composable
fun SettingsScreen(
    state: SettingsState,
    onBackToAccount: () -> Unit,
    onSizeChange: (SubtitleSize) -> Unit,
    onDraftLayerChange: (Boolean) -> Unit,
    onMaskChange: (Boolean) -> Unit,
    onThemeModeChange: (ThemeMode) -> Unit,
    onSceneChange: (ListenScene) -> Unit,
    modifier: Modifier = Modifier,
    onSignOut: () -> Unit = {},
    recording: RecordingSettingsUi = RecordingSettingsUi(
        true, RetentionPolicy.DEFAULT, "", null, null, false, null, 0, StorageLocation.RECORDINGS, null, null, null,
    ),
    update: UpdateSettingsUi = UpdateSettingsUi(true, true, "", Idle, false),
    onSaveLocalChange: (Boolean) -> Unit = {},
    onRetentionChange: (RetentionPolicy) -> Unit = {},
    onOpenRecorder: () -> Unit = {},
    onStorageLocationChange: (StorageLocation) -> Unit = {},
    onFolderPicked: (Uri?) -> Unit = {},
    onAutoCheckChange: (Boolean) -> Unit = {},
    onWifiOnlyChange: (Boolean) -> Unit = {},
    onCheckUpdate: () -> Unit = {},
    onAllowInstall: () -> Unit = {},
    onInstallUpdate: () -> Unit = {},
    onCancelDownload: () -> Unit = {},
    onOpenHelp: () -> Unit = {},
    sceneSelection: SceneSelection = SceneSelection("", null),
    onScenePresetChange: (ScenePreset) -> Unit = {},
    notice: NoticeSettingsUi = NoticeSettingsUi("", null),
    onNoticeTextChange: (String) -> Unit = {},
) {
    // The background comes before verticalScroll, so it fills the whole viewport. The padding
    // comes after it, so the vertical padding scrolls with the content instead of staying as a
    // fixed inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(vertical = Dimens.spacingS),
    ) {
        // The title takes weight 1f, which pushes the back button to the end edge of the header
        // row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingL),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "设置",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            // This does the same as the account section's first button, since both call
            // onBackToAccount. The button's size is held at TouchTarget.minSize or more in both
            // directions.
            IconButton(
                onClick = onBackToAccount,
                modifier = Modifier.sizeIn(minWidth = TouchTarget.minSize, minHeight = TouchTarget.minSize),
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
        }
        SettingsSection("字幕字号") {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
                // One chip is drawn per SubtitleSize entry, in declaration order. The chip equal
                // to state.subtitleSize is drawn selected, and a tap only reports that entry;
                // nothing changes locally.
                for (size in SubtitleSize.entries) {
                    SelectableChip(
                        text = size.label,
                        selected = state.subtitleSize == size,
                        onClick = { onSizeChange(size) },
                    )
                }
            }
            // The arguments go in PreviewCard's parameter order (final, source, draft), not in
            // display order. The current size's scale is passed in, so choosing another size
            // rescales all three sample styles together.
            PreviewCard(
                "而是纯合性的增加比例，也就是百分之四十一左右。",
                "нарастания гомозиготности, ноль целых сорок один процент",
                "而是…的百分比，也就是…左右。",
                state.subtitleSize.scale,
            )
        }
        SettingsSection("字幕行为") {
            // Both switches are controlled: they show state.draftLayer and state.mask and flip
            // only after the caller feeds back new state.
            SwitchRow(
                title = "显示初稿",
                explanation = "定稿之前先显示识别中的初稿。",
                pref = state.draftLayer,
                onCheckedChange = onDraftLayerChange,
            )
            SwitchRow(
                title = "遮挡模式",
                explanation = "开启后字幕区域会遮住下方内容。",
                pref = state.mask,
                onCheckedChange = onMaskChange,
            )
        }
        SettingsSection("主题") {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
                // This uses the same controlled chip pattern as subtitle size, over ThemeMode
                // entries.
                for (mode in ThemeMode.entries) {
                    SelectableChip(
                        text = mode.label,
                        selected = state.themeMode == mode,
                        onClick = { onThemeModeChange(mode) },
                    )
                }
            }
        }
        SettingsSection("从哪里听") {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
                // This uses the same chip pattern over ListenScene entries. It is separate from
                // the scene preset in the recording card, although a preset carries its own
                // listenScene value.
                for (scene in ListenScene.entries) {
                    SelectableChip(
                        text = scene.label,
                        selected = state.listenScene == scene,
                        onClick = { onSceneChange(scene) },
                    )
                }
            }
        }
        SettingsSection("录音（保存本地）") {
            // The arguments are positional, so they must stay in RecordingBlock's parameter order.
            RecordingBlock(
                recording,
                onSaveLocalChange,
                onRetentionChange,
                onOpenRecorder,
                onStorageLocationChange,
                onFolderPicked,
            )
            SettingsDivider()
            // The preset selector sits inside the recording card, below a divider, but reports
            // through its own callback.
            ScenePresetBlock(sceneSelection, onScenePresetChange)
        }
        SettingsSection("账号") {
            Text(text = state.accountName, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
                // Both account buttons only forward to callbacks. The first one repeats the
                // header's back action.
                OutlinedButton(onClick = onBackToAccount) { Text("回到账号页") }
                OutlinedButton(onClick = onSignOut) { Text("退出登录") }
            }
        }
        SettingsSection("帮助") {
            OutlinedButton(onClick = onOpenHelp) { Text("打开帮助") }
        }
        SettingsSection("说明与帮助") {
            HelpLine("字幕分三种字样：原文、草稿、定稿，样子见上方「字幕字号」的预览。")
        }
        SettingsSection("通知文字") {
            // This is a controlled text field. Each keystroke goes to onNoticeTextChange, and the
            // shown text changes only when notice.text comes back changed.
            OutlinedTextField(notice.text, onNoticeTextChange, Modifier.fillMaxWidth(), label = { Text("通知文字") })
            // When notice.code is non-null, the current code is appended to the caption. When it
            // is null, the elvis yields an empty string and the caption ends after the format
            // explanation.
            HelpLine("显示在翻译页顶部；写成「[代码] 文字」时，只在应用报出这个代码时显示。" + (notice.code?.let { "当前代码：$it" } ?: ""))
        }
        SettingsSection("应用更新") {
            // The arguments are positional and must keep UpdateBlock's parameter order: the two
            // switch callbacks first, then check, allow, install and cancel.
            UpdateBlock(
                update,
                onAutoCheckChange,
                onWifiOnlyChange,
                onCheckUpdate,
                onAllowInstall,
                onInstallUpdate,
                onCancelDownload,
            )
        }
    }
}

// 每一节：小标题 + 圆角卡片 + 底部分隔线
@Composable
private fun SettingsSection(title: String, content: @Composable () -> Unit) {
    // Each section emits three siblings straight into the caller's Column: the label, the card and
    // a divider. They are not wrapped in a container of their own.
    SectionLabel(title)
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(ButtonShape.large),
        color = AppTheme.colors.surface,
    ) {
        // Children of a section stack vertically. A section that needs side-by-side items wraps
        // them in its own Row.
        Column(modifier = Modifier.padding(horizontal = Dimens.spacingM, vertical = Dimens.spacingS)) {
            content()
        }
    }
    // The divider follows every section, including the last one on the screen.
    ModuleDivider()
}

@Composable
private fun SectionLabel(text: String) {
    // The start and end padding use spacingL, the same as the header row, so labels line up with
    // the title. Only the font size of labelSmall is overridden.
    Text(
        text = text,
        modifier = Modifier.padding(
            start = Dimens.spacingL,
            top = Dimens.spacingM,
            end = Dimens.spacingL,
            bottom = Dimens.spacingS,
        ),
        color = AppTheme.colors.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall.copy(fontSize = FontSizes.label),
    )
}

@Composable
private fun SettingsDivider() {
    // This divider is used between blocks inside one card. It differs from the ModuleDivider that
    // SettingsSection places after each card.
    ModuleDivider(Modifier.padding(vertical = Dimens.spacingXs))
}

// 选中时边框和文字用强调色，未选中时用描边色和次要文字色
@Composable
private fun SelectableChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = AppTheme.colors
    // The container stays transparent in both states, and only the text and border colours follow
    // selected. A width of 0.dp equals Dp.Hairline, which Compose draws as a one-pixel line.
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(ButtonShape.small),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = if (selected) colors.accent else colors.onSurfaceVariant,
        ),
        border = BorderStroke(0.dp, if (selected) colors.accent else colors.border),
    ) {
        Text(text)
    }
}

/** [SelectableChip] under the name the Java lambdas call. */
@Composable
fun selectableChip(text: String, selected: Boolean, onClick: () -> Unit) = SelectableChip(text, selected, onClick)

/** [SectionLabel] under the name the Java lambdas call. */
@Composable
fun SettingsLabel(text: String) = SectionLabel(text)

/** [HelpLine] under the name the Java lambdas call. */
@Composable
fun SettingsCaption(text: String) = HelpLine(text)

/** [RecordingBlock] under the name the Java lambdas call. */
@Composable
fun recordingBlock(
    recording: RecordingSettingsUi,
    onToggleSaveLocal: (Boolean) -> Unit,
    onRetentionChange: (RetentionPolicy) -> Unit,
    onOpenRecorder: () -> Unit,
    onPickLocation: (StorageLocation) -> Unit = {},
    onPickFolder: (Uri?) -> Unit = {},
) = RecordingBlock(recording, onToggleSaveLocal, onRetentionChange, onOpenRecorder, onPickLocation, onPickFolder)

@Composable
private fun SwitchRow(
    title: String,
    explanation: String,
    pref: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // This row is shared by every switch on the screen: title and explanation on the left, the
    // switch on the right.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes weight 1f, so a long explanation wraps instead of pushing the
        // switch off the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyMedium)
            Text(
                text = explanation,
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The switch shows pref, reports the new value through onCheckedChange, and also receives
        // the title as its third argument.
        SquareSwitch(pref, onCheckedChange, title)
    }
}

// 预览：原文、草稿（更淡）、定稿三种字样，按当前字号缩放
@Composable
private fun PreviewCard(
    finalText: String,
    source: String,
    draft: String,
    fontScale: Float,
) {
    // The first padding sits outside the background and spaces the card from its neighbours. The
    // second sits inside it and insets the text from the rounded edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacingS)
            .background(
                AppTheme.colors.surfaceVariant,
                RoundedCornerShape(ButtonShape.medium),
            )
            .padding(Dimens.spacingM),
    ) {
        // The display order is source, draft, final, whatever the parameter order. Only these
        // three lines get styles derived from fontScale.
        Text(text = source, style = subtitleSourceStyle(fontScale))
        Text(text = draft, style = subtitleDraftStyle(fontScale))
        // The captions use bodySmall and are not scaled, so they keep their size when the subtitle
        // size changes.
        Text(
            text = "草稿（颜色更淡，可能被整行改掉）",
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Spacers here get their height from vertical padding, so each one is twice spacingXs
        // tall.
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        Text(text = finalText, style = subtitleFinalStyle(fontScale))
        Text(
            text = "定稿（正常的字，不会再改）",
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun HelpLine(text: String) {
    // Full-width secondary text, used for explanations under controls.
    Text(
        text = text,
        color = AppTheme.colors.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingXs),
    )
}

/**
 * Builds the whole recording card from a single RecordingSettingsUi snapshot. The folder-picker
 * launcher is registered on every composition, before any branching, so its result always reaches
 * onPickFolder. Choosing SAF_TREE goes through that picker, while any other location is reported
 * at once through onPickLocation.
 */
@Composable
private fun RecordingBlock(
    recording: RecordingSettingsUi,
    onToggleSaveLocal: (Boolean) -> Unit,
    onRetentionChange: (RetentionPolicy) -> Unit,
    onOpenRecorder: () -> Unit,
    onPickLocation: (StorageLocation) -> Unit = {},
    onPickFolder: (Uri?) -> Unit = {},
) {
    // 系统目录选择器；用户取消时 uri 为 null
    val folderPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
    ) { uri -> onPickFolder(uri) }

    // This switch only reports the toggle. The block never changes saveLocal itself.
    SwitchRow(
        title = "保存本地（把上行音频同时写成文件）",
        explanation = "开启后，采集期间会把同样的音频写成文件落到手机里，系统自带的「录音」应用就能看到它；关掉则完全不留音频文件。它不影响同传本身（上行照旧），但会占空间。",
        pref = recording.saveLocal,
        onCheckedChange = onToggleSaveLocal,
    )
    // 保留时长
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingXs)) {
        Text(
            text = "保存的时间（到期自动清理，只清本应用产生的文件）",
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
            // One chip is drawn per RetentionPolicy.ALL entry, selected by equality with
            // recording.retention. A retention value that is not in ALL leaves no chip selected.
            for (option in RetentionPolicy.ALL) {
                SelectableChip(
                    text = option.label,
                    selected = recording.retention == option,
                    onClick = { onRetentionChange(option) },
                )
            }
        }
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        Text(
            text = "到期判据只有一条：文件年龄 ≥ 保留时长就删；年龄读不出来的文件不删（宁可留一个不知道多久前的文件，也不删一个我们不确定是不是自己的东西）。",
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // 保存位置
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingXs)) {
        Text(text = "保存位置", style = MaterialTheme.typography.bodyMedium)
        // ifBlank shows the placeholder for an empty or whitespace-only path, not just an empty
        // one.
        Text(
            text = recording.locationPath.ifBlank { "（还没读到）" },
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
            for (location in StorageLocation.ALL) {
                // The chip label is cut at the first full-width opening parenthesis: a label
                // "A（B）" shows "A". substringBefore returns the whole label when that character is
                // absent.
                SelectableChip(
                    text = location.label.substringBefore("（"),
                    selected = recording.location == location,
                    onClick = {
                        // 自选目录要先经系统目录选择器
                        if (location == StorageLocation.SAF_TREE) {
                            // launch(null) opens the tree picker with no starting directory. For
                            // SAF_TREE, onPickLocation is not called here, so the switch to that
                            // location relies on the caller handling the Uri, or the null that
                            // comes back on cancel.
                            folderPicker.launch(null)
                        } else {
                            onPickLocation(location)
                        }
                    },
                )
            }
        }
        // The hint follows the stored recording.location, not the chip just tapped. It changes
        // only after the caller updates state.
        Text(
            text = recording.location.hint,
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = "旧文件不搬家：改位置只影响之后录的文件，已经录好的仍在原来的位置。",
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // 只有 SAF_TREE 档才显示当前目录
        if (recording.folderName != null && recording.location == StorageLocation.SAF_TREE) {
            // Both conditions must hold, so a folderName left over while another location is
            // active stays hidden.
            Text(
                text = "当前目录：${recording.folderName}",
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // A folder error is shown in warning colour whenever it is non-null, whichever location is
        // selected.
        recording.folderError?.let { folderError ->
            Text(
                text = folderError,
                color = AppTheme.colors.warning,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        // The cache line appears only when cacheUsage is non-null. Nothing is shown for a missing
        // value.
        recording.cacheUsage?.let { cacheUsage ->
            Text(
                text = "缓存占用：${formatByteSize(cacheUsage.bytes)}（清缓存不会动你的录音）",
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // usageError takes precedence. While it is set, recording.usage is ignored entirely.
        if (recording.usageError != null) {
            Text(
                text = "已占用空间：读不到（${recording.usageError}）",
                color = AppTheme.colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            val usage = recording.usage
            // The cases are checked in order. A null usage means no result. A fileCount of 0 shows
            // the "no files yet" line even if bytes were non-zero. Otherwise the formatted byte
            // size and the count are shown, for example with 3 for three files.
            val usageLine = when {
                usage == null -> "已占用空间：读不到（系统没有返回结果）"
                usage.fileCount == 0 -> "已占用空间：还没有录音文件"
                else -> "已占用空间：${formatByteSize(usage.bytes)}（${usage.fileCount} 个文件）"
            }
            Text(
                text = usageLine,
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        OutlinedButton(
            onClick = onOpenRecorder,
            shape = RoundedCornerShape(ButtonShape.small),
        ) { Text("打开录音应用") }
        // The diagnostic line appears only while isRecording is true.
        if (recording.isRecording) {
            Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
            // 有帧没写进文件时用错误色提示
            val dropped = recording.droppedFrames
            // A dropped-frame count of 12, for example, gives the longer text with 12 in error
            // colour. A count of 0 (or less) gives the short text in success colour.
            val diag = if (dropped > 0) {
                "正在录音…（已有 $dropped 帧没写进去：写入跟不上，这一段会缺一点）"
            } else {
                "正在录音…"
            }
            Text(
                text = diag,
                color = if (dropped > 0) AppTheme.colors.error else AppTheme.colors.success,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The last write error is shown whether or not a recording is running, for as long as the
        // caller keeps it non-null.
        recording.lastWriteError?.let { detail ->
            Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
            Text(
                text = "上一次录音没落盘：$detail",
                color = AppTheme.colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

// 场景预设：选中后显示该预设的说明、热词条数和参数
@Composable
private fun ScenePresetBlock(
    selection: SceneSelection,
    onPresetChange: (ScenePreset) -> Unit,
) {
    // 面板内的本地选中；上层值为空时用它
    var local by remember { mutableStateOf(selection.presetId) }
    // A non-blank presetId from the caller always wins. local is used only when that id is blank.
    // remember has no key, so local starts from the caller's id at first composition and
    // afterwards changes only on taps here.
    val current = if (selection.presetId.isNotBlank()) selection.presetId else local
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingXs)) {
        Text(text = "场景预设", style = MaterialTheme.typography.bodyMedium)
        Text(
            text = "选一个「这一场讲的是什么」：它会带上对应的背景说明与热词，让识别更准。它与上面的「从哪里听」是两件事。",
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        // The chips sit directly in the Column, one per preset, so they stack vertically rather
        // than in a row. A tap sets local before reporting, so the selection shows even while the
        // caller's id stays blank.
        for (p in ScenePresets.PRESETS) {
            SelectableChip(
                text = p.displayName,
                selected = p.id == current,
                onClick = {
                    local = p.id
                    onPresetChange(p)
                },
            )
        }
        val active = ScenePresets.find(current)
        // When ScenePresets.find returns null for the current id, the description, summary and
        // limit warning are all left out.
        if (active != null) {
            Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
            Text(
                text = active.description,
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            val terms = active.terms.size
            val scene = active.listenScene
            // Any listenScene other than "classroom" or "meeting" is shown with the media label.
            val sceneWord = when (scene) {
                "classroom" -> "课堂"
                "meeting" -> "会议"
                else -> "媒体"
            }
            // When draft is true, only "on" is shown and autoSummarize is not mentioned. Only when
            // draft is false is the auto-term state appended; for example, draft false with
            // autoSummarize true reads off, then auto-terms on.
            val draftWord = if (active.draft) "开" else "关 · 自动术语：" + (if (active.autoSummarize) "开" else "关")
            // After this summary, checkLimit weighs the preset together with selection.extraTerms.
            // Ready adds nothing, and OverLimit adds its warningText in warning colour.
            Text(
                text = "热词 $terms 条 · 从哪里听：$sceneWord · 初稿层：$draftWord",
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // 热词超限时给出提示
            when (val check = ScenePresets.checkLimit(active, selection.extraTerms)) {
                is Ready -> Unit
                is OverLimit -> Text(
                    text = check.warningText,
                    color = AppTheme.colors.warning,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Shows two update switches, the current version, buttons that depend on the status, and a single
 * status line. All of them are driven by one UpdateSettingsUi snapshot.
 */
@Composable
private fun UpdateBlock(
    update: UpdateSettingsUi,
    onAutoCheckChange: (Boolean) -> Unit,
    onWifiOnlyChange: (Boolean) -> Unit,
    onCheckUpdate: () -> Unit,
    onAllowInstall: () -> Unit,
    onInstallUpdate: () -> Unit,
    onCancelDownload: () -> Unit,
) {
    SwitchRow(
        title = "自动检查更新",
        explanation = "启动时静默检查一次（6 小时内不重复问）。发现新版不会自动安装，只会提示；关掉之后也不再自动下载。",
        pref = update.autoCheck,
        onCheckedChange = onAutoCheckChange,
    )
    SwitchRow(
        title = "仅 WiFi 下载",
        explanation = "开启时，移动数据下不会自动下载，而是问一句（默认不下载）。关掉表示允许用流量下。",
        pref = update.wifiOnly,
        onCheckedChange = onWifiOnlyChange,
    )
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacingXs)) {
        Text(text = "当前版本：" + update.currentVersion, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        // update.status is read once into a local val, so the is-checks below smart-cast it inside
        // their branches.
        val status = update.status
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)) {
            // The check button is always shown, including while a download is in progress.
            OutlinedButton(
                onClick = onCheckUpdate,
                shape = RoundedCornerShape(ButtonShape.small),
            ) { Text("检查更新") }
            // Only WorkingUpdate and ReadyToInstallUpdate add a second button. Every other status
            // leaves the check button alone.
            if (status is WorkingUpdate) {
                OutlinedButton(
                    onClick = onCancelDownload,
                    shape = RoundedCornerShape(ButtonShape.small),
                ) { Text("取消下载") }
            } else if (status is ReadyToInstallUpdate) {
                // When canInstall is false, the button calls onAllowInstall instead of
                // onInstallUpdate.
                if (update.canInstall) {
                    Button(
                        onClick = onInstallUpdate,
                        shape = RoundedCornerShape(ButtonShape.small),
                    ) { Text("安装") }
                } else {
                    Button(
                        onClick = onAllowInstall,
                        shape = RoundedCornerShape(ButtonShape.small),
                    ) { Text("允许安装") }
                }
            }
        }
        Spacer(modifier = Modifier.padding(vertical = Dimens.spacingXs))
        // Idle, UpToDate and Checking share one message. For a ready download, the text adds a
        // note only when fromPreviousLaunch is true.
        when (status) {
            Idle, UpToDate, Checking -> Text(
                text = "已是最新版（或还没检查）。",
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            is AvailableUpdate -> {
                // A mandatory version switches the text to error colour and to the must-update
                // wording.
                val mandatory = status.mandatory
                Text(
                    text = "有新版本 ${status.versionName}（${formatByteSize(status.sizeBytes)}）" +
                        if (mandatory) "，这个版本必须更新后才能继续使用。" else "，可以稍后再说。",
                    color = if (mandatory) AppTheme.colors.error else AppTheme.colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            is WorkingUpdate -> {
                // A non-null progress is treated as a fraction and truncated, so 0.456 shows 45%.
                // A null progress falls back to the formatted downloadedBytes.
                val progressText = status.progress?.let { "${(it * 100).toInt()}%" }
                    ?: ("已下 " + formatByteSize(status.downloadedBytes))
                Text(
                    text = "正在下载 ${status.versionName}：$progressText",
                    color = AppTheme.colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            is ReadyToInstallUpdate -> Text(
                text = "已下载 ${status.versionName}，等安装" +
                    (if (status.fromPreviousLaunch) "（上次启动时下好的，没有白下）" else "") +
                    "。系统会问你一次「是否安装」，那一步必须你点。",
                color = AppTheme.colors.success,
                style = MaterialTheme.typography.bodySmall,
            )
            is FailedUpdate -> Text(
                text = "更新失败：" + status.message,
                color = AppTheme.colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

// The blocks above under the names the older sections and their Java lambdas call: composables
// for the Java lambdas, and forms that take the composer a section's invoke is handed.

@Composable
fun switchRow(title: String, summary: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    SwitchRow(title, summary, checked, onCheckedChange)

fun switchRow(title: String, summary: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: Composer) =
    composer.compose { SwitchRow(title, summary, checked, onCheckedChange) }

/**
 * This composable form lets callers outside this file reach the private in-card divider.
 */
@Composable
fun settingsDivider() = SettingsDivider()

/**
 * Same divider, passed as a lambda to composer.compose.
 */
fun settingsDivider(composer: Composer) = composer.compose { SettingsDivider() }

/**
 * Composable form of the private HelpLine, under a lower-case name.
 */
@Composable
fun helpLine(text: String) = HelpLine(text)

/**
 * The arguments are forwarded in PreviewCard's order, so callers must pass the final line first.
 */
@Composable
fun previewCard(finalText: String, source: String, draft: String, fontScale: Float) =
    PreviewCard(finalText, source, draft, fontScale)

/** The preview with SettingsScreen's sample lines, at [sizeSp]. */
fun previewCard(sizeSp: Float, composer: Composer) = composer.compose {
    // These are the same sample lines as SettingsScreen's preview. sizeSp arrives as PreviewCard's
    // fontScale, so the style functions use it as a scale factor.
    PreviewCard(
        "而是纯合性的增加比例，也就是百分之四十一左右。",
        "нарастания гомозиготности, ноль целых сорок один процент",
        "而是…的百分比，也就是…左右。",
        sizeSp,
    )
}

/**
 * Composer form of the chip. title becomes the chip text.
 */
fun selectableChip(title: String, selected: Boolean, onClick: () -> Unit, composer: Composer) =
    composer.compose { SelectableChip(title, selected, onClick) }

/**
 * Composer form of the recording block. Here the location and folder callbacks have no defaults
 * and must be supplied.
 */
fun recordingBlock(
    recording: RecordingSettingsUi,
    onToggleSaveLocal: (Boolean) -> Unit,
    onRetentionChange: (RetentionPolicy) -> Unit,
    onOpenRecorder: () -> Unit,
    onPickLocation: (StorageLocation) -> Unit,
    onPickFolder: (Uri?) -> Unit,
    composer: Composer,
) = composer.compose {
    // Forwarded positionally, in RecordingBlock's parameter order.
    RecordingBlock(recording, onToggleSaveLocal, onRetentionChange, onOpenRecorder, onPickLocation, onPickFolder)
}

/**
 * Composer form of the preset panel. Its local selection is remembered inside the lambda passed to
 * composer.compose.
 */
fun scenePresetBlock(selection: SceneSelection, onPresetChange: (ScenePreset) -> Unit, composer: Composer) =
    composer.compose { ScenePresetBlock(selection, onPresetChange) }

/**
 * Forwards the state and six callbacks, in the order given, to UpdateBlock's parameters: the two
 * switch callbacks, then check, allow, install and cancel.
 */
@Composable
fun updateBlock(
    state: UpdateSettingsUi,
    onLoginClick: (Boolean) -> Unit,
    onLogoutClick: (Boolean) -> Unit,
    onFeedbackClick: () -> Unit,
    onInstallClick: () -> Unit,
    onAccountClick: () -> Unit,
    onRateClick: () -> Unit,
) = UpdateBlock(state, onLoginClick, onLogoutClick, onFeedbackClick, onInstallClick, onAccountClick, onRateClick)
