/*
 * Builds the feedback form: a header with back and history actions, a category picker, a text
 * body, a screenshot list, a diagnostics switch, a submit button, and status notes. Every value
 * shown is read from the presenter's state flow. Every user action calls back into the presenter,
 * so the screen holds no form data of its own apart from focus and scroll. The presenter is asked
 * to restore a saved draft once when the screen enters composition, and the body field asks for
 * focus at the same point.
 */
package app.feedback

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.feedback2.FeedbackCategory
import app.ui.language.AppTheme
import app.ui.language.ButtonShape
import app.ui.language.Dimens
import app.ui.language.ModuleDivider
import app.ui.language.SquareSwitch

/**
 * Renders only what the presenter's state holds. Each control is wired to one presenter method,
 * and the two navigation lambdas are passed straight to the header buttons.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FeedbackScreen(
    presenter: FeedbackPresenter,
    onOpenHistory: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each new state value emitted by the presenter recomposes the whole screen, so the enabled
    // flags and counters below always reflect the latest state.
    val state by presenter.state.collectAsState()

    // Keyed on Unit, so the effect runs once each time the screen enters composition, not on each
    // recomposition. The draft is therefore restored once per visit.
    LaunchedEffect(Unit) {
        presenter.restoreDraft()
    }

    // The picker can return several images in one pick, and the whole list goes to addImages. This
    // screen does not trim that list to the three-image limit shown in the heading.
    val pickImages = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
    ) { uris -> presenter.addImages(uris) }

    val colors = AppTheme.colors
    val typography = MaterialTheme.typography

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState())
            .padding(vertical = Dimens.spacing),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                onClick = onBack,
                shape = RoundedCornerShape(ButtonShape.cornerRadius),
            ) {
                Text("返回")
            }
            Spacer(modifier = Modifier.padding(horizontal = Dimens.gap))
            Text(
                "意见反馈",
                fontWeight = FontWeight.SemiBold,
                style = typography.titleLarge,
            )
            Spacer(modifier = Modifier.weight(1f))
            TextButton(
                onClick = onOpenHistory,
                shape = RoundedCornerShape(ButtonShape.cornerRadius),
            ) {
                Text("历史")
            }
        }
        ModuleDivider()
        Text(
            "类型",
            style = typography.bodyMedium,
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.gap))
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
            // One button is drawn per category entry. The entry equal to state.category gets the
            // accent color for both text and border, and every other entry gets the normal content
            // and border colors.
            FeedbackCategory.entries.forEach { category ->
                val selected = state.category == category
                OutlinedButton(
                    onClick = { presenter.setCategory(category) },
                    shape = RoundedCornerShape(ButtonShape.cornerRadius),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = if (selected) {
                            colors.accent
                        } else {
                            colors.content
                        },
                    ),
                    border = BorderStroke(
                        Dp.Hairline,
                        if (selected) {
                            colors.accent
                        } else {
                            colors.border
                        },
                    ),
                ) {
                    Text(category.label)
                }
            }
        }
        ModuleDivider()
        // The remembered requester keeps the same instance across recompositions. The effect runs
        // after the first composition, by which point the focusRequester modifier below is already
        // attached, so requestFocus has a target.
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        // The field is controlled: it shows only state.body, so typed text appears only once
        // saveDraft leads to a new state. Text past the limit is not cut off. For example, 2001
        // characters gives 2000 - 2001 = -1, so the field shows an error and the counter reads
        // 2001/2000.
        OutlinedTextField(
            value = state.body,
            onValueChange = { presenter.saveDraft(it) },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { testTagsAsResourceId = true }
                .testTag("feedbackBodyField")
                .focusRequester(focusRequester),
            label = { Text("内容") },
            supportingText = { Text("${state.body.length}/2000") },
            isError = 2000 - state.body.length < 0,
            minLines = 5,
            shape = RoundedCornerShape(ButtonShape.cornerRadius),
        )
        ModuleDivider()
        Text(
            "截图（最多 3 张）",
            style = typography.titleSmall,
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.gap))
        // Each selected image gets one row, labeled from its zero-based index plus one, so the
        // first image is shown as number 1.
        state.images.forEachIndexed { index, uri ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.gap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When the uri has no last path segment, a fixed label is shown instead. A longer
                // segment is cut to its first 24 characters, so a 30-character file name shows
                // only its first 24.
                Text(
                    "第 ${index + 1} 张：${uri.lastPathSegment?.take(24) ?: "已选截图"}",
                    modifier = Modifier.weight(1f),
                    style = typography.bodySmall,
                )
                TextButton(
                    onClick = { presenter.removeImage(uri) },
                    shape = RoundedCornerShape(ButtonShape.cornerRadius),
                ) {
                    Text("删除")
                }
            }
        }
        // The add button is disabled while a submission is in progress and whenever
        // state.canAddImage is false. The counter next to it shows the current image count against
        // 3.
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
            OutlinedButton(
                onClick = { pickImages.launch("image/*") },
                enabled = state.canAddImage && !state.submitting,
                shape = RoundedCornerShape(ButtonShape.cornerRadius),
            ) {
                Text("添加")
            }
            Text(
                "已选 ${state.images.size}/3 张",
                color = colors.textSecondary,
                style = typography.bodySmall,
            )
        }
        ModuleDivider()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "附带诊断信息",
                    style = typography.titleSmall,
                )
                Text(
                    "版本、系统与最近的运行日志。只在打开时才采集 —— 关着的时候这些内容一个字节都不会发出去。",
                    color = colors.textSecondary,
                    style = typography.bodySmall,
                )
            }
            // The switch only reports the new value to the presenter. Its checked state comes from
            // state.includeDiagnostics, so it flips only after the state changes.
            SquareSwitch(
                state.includeDiagnostics,
                { presenter.setIncludeDiagnostics(it) },
                "附带诊断信息",
            )
        }
        ModuleDivider()
        Row(verticalAlignment = Alignment.CenterVertically) {
            val body = state.body
            // Submit is enabled only when all three hold: the body has non-whitespace text, no
            // submission is running, and the body is at most 2000 characters. A body of only
            // spaces, or one of 2001 characters, keeps the button disabled.
            val enabledSubmit = !body.isBlank() &&
                !state.submitting &&
                body.length <= 2000
            Button(
                onClick = { presenter.submit() },
                enabled = enabledSubmit,
                shape = RoundedCornerShape(ButtonShape.cornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.primary,
                    contentColor = colors.onPrimary,
                ),
            ) {
                // While state.submitting is true the label switches to an in-progress text, and
                // the button is disabled by the same flag.
                Text(if (state.submitting) "提交中…" else "提交")
            }
            Spacer(modifier = Modifier.padding(horizontal = Dimens.gap))
            // The message appears next to the submit button only when state.message is non-null.
            state.message?.let {
                Text(it, color = colors.textSecondary, style = typography.bodySmall)
            }
        }
        // The notice tells the user that a restored draft brings back only the category and text,
        // and that screenshots must be picked again.
        if (state.restoredDraft) {
            Spacer(modifier = Modifier.padding(vertical = Dimens.gap))
            Text(
                "已恢复你上次没写完的内容（只恢复类型与文字，截图要重选）。",
                color = colors.notice,
                style = typography.bodySmall,
            )
        }
        // The panel is drawn only while state.stage is non-null. Pressing its button calls
        // dismissResult, and the panel disappears once the presenter clears stage.
        state.stage?.let { stage ->
            Spacer(modifier = Modifier.padding(vertical = Dimens.gap))
            // Result panel with the outcome of the last submission
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surface, RoundedCornerShape(ButtonShape.panelCornerRadius))
                    .padding(Dimens.spacing),
            ) {
                // The stage text uses the error color when state.stageFailed is true and the
                // success color otherwise.
                Text(
                    stage,
                    color = if (state.stageFailed) colors.error else colors.success,
                    style = typography.bodySmall,
                )
                TextButton(
                    onClick = { presenter.dismissResult() },
                    shape = RoundedCornerShape(ButtonShape.cornerRadius),
                ) {
                    Text("知道了")
                }
            }
        }
    }
}
