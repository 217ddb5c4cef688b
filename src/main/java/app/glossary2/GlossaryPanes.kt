/*
 * Renders a glossary screen whose tab row switches between three panes: an editable term list, a
 * default context text with a length limit, and a switch for automatic term summarizing. All data
 * comes in as parameters and every change leaves through callbacks. The caller owns the stored
 * terms, the context and the flag, and must pass updated values back before any pane refreshes.
 * The optional notice is also hoisted: the term and context panes show it and clear it through
 * onNotice before each action, so an old message does not outlive the next click. Only the tab
 * choice, the context draft and the term form state are held locally with remember.
 */
package app.glossary2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.storage.GlossaryEntity
import app.ui.language.Corners
import app.ui.language.Dimens
import app.ui.language.ModuleDivider
import app.ui.language.SquareSwitch
import app.ui.language.ThemeAccessors

// Glossary screen: a tab row switching between the term library, the default
// context and the auto-summary settings.

@Composable
fun AssistantScreen(
    terms: List<GlossaryEntity>,
    defaultContext: String,
    maxContextLength: Int,
    autoSummarize: Boolean,
    autoSummarizedCount: Int,
    loggedIn: Boolean,
    onSaveTerm: (String?, String, String) -> Unit,
    onDeleteTerm: (String) -> Unit,
    onSaveContext: (String) -> Unit,
    onAutoSummarizeChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    notice: Notice? = null,
    onNotice: (Notice?) -> Unit = {},
) {
    // This uses plain remember rather than rememberSaveable, so the selected tab goes back to
    // TERMS whenever this screen leaves composition or the activity is recreated.
    var selectedTab by remember { mutableStateOf(GlossaryTab.TERMS) }
    val colors = ThemeAccessors.colors
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacing),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
        ) {
            // Tab order and labels follow GlossaryTab's declaration order. A new entry there also
            // needs its own branch in the when below, which has no else branch.
            GlossaryTab.entries.forEach { tab ->
                val selected = selectedTab == tab
                // The same notice is passed to both the term pane and the context pane. Clearing
                // it before switching keeps a message raised in one pane from showing up in the
                // other.
                OutlinedButton(
                    onClick = {
                        onNotice(null)
                        selectedTab = tab
                    },
                    shape = RoundedCornerShape(Corners.radius),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = if (selected) colors.accentContainer else Color.Transparent,
                        contentColor = if (selected) colors.accent else colors.onSurfaceVariant,
                    ),
                    border = BorderStroke(0.dp, if (selected) colors.accent else colors.outline),
                ) { Text(tab.label) }
            }
        }
        // Only the selected pane is composed. When the tab changes, the other pane's remembered
        // state, such as an unsaved context draft or an open term form, is discarded.
        when (selectedTab) {
            GlossaryTab.TERMS -> TermLibrary(terms, onSaveTerm, onDeleteTerm, notice, onNotice)
            // The context pane gets the shared notice and clears it through the same onNotice
            // callback the term pane uses.
            GlossaryTab.CONTEXT -> showDefaultContextPane(
                defaultContext,
                maxContextLength,
                loggedIn,
                onSaveContext,
                notice,
                onNotice,
            )
            // The auto-summary pane gets neither notice nor onNotice. Its switch reports straight
            // through onAutoSummarizeChange.
            GlossaryTab.AUTO_SUMMARY -> showAutoSummaryPane(autoSummarize, autoSummarizedCount, onAutoSummarizeChange)
        }
    }
}

/**
 * This pane holds no state of its own. The switch shows exactly the enabled parameter and only
 * moves after onChange leads the caller to pass a new value.
 */
@Composable
fun showAutoSummaryPane(
    enabled: Boolean,
    lastCount: Int,
    onChange: (Boolean) -> Unit,
) {
    val colors = ThemeAccessors.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = Dimens.paddingHorizontal,
                vertical = Dimens.spacing,
            ),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text("AI 自动总结术语", style = MaterialTheme.typography.bodyMedium)
                Text(
                    "AI 会自动把新术语加进术语库，不需要批准，可随时删改。",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.onSurfaceVariant,
                )
            }
            SquareSwitch(enabled, onChange, "AI 自动总结")
        }
        // A Spacer sized only by vertical padding is as tall as both paddings together. Here that
        // is twice Dimens.spacing, because padding is added above and below a zero-size box.
        Spacer(Modifier.padding(vertical = Dimens.spacing))
        // The text joins two parts: a count part that depends only on lastCount, and a suffix
        // shown when the switch is off. For example, lastCount 3 with enabled false gives "本次已自动总结
        // 3 个词（已关闭）". Zero and negative counts both take the "还没有" wording.
        Text(
            text = (if (lastCount > 0) "本次已自动总结 $lastCount 个词" else "本次还没有自动总结出词") +
                (if (enabled) "" else "（已关闭）"),
            style = MaterialTheme.typography.bodySmall,
            color = colors.onSurfaceVariant,
        )
        Spacer(Modifier.padding(vertical = Dimens.spacingSmall))
        Text(
            "作用范围仅限术语库：关掉之后，你手动加的、改的、删的都不受影响。",
            style = MaterialTheme.typography.bodySmall,
            color = colors.onSurfaceVariant,
        )
    }
}

/**
 * This pane edits the default context as a local draft and sends it through onSave. Saving is
 * blocked while the user is logged out or while the draft is longer than maxLength.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun showDefaultContextPane(
    defaultContext: String,
    maxLength: Int,
    loggedIn: Boolean,
    onSave: (String) -> Unit,
    notice: Notice?,
    onDismissNotice: (Notice?) -> Unit,
) {
    val colors = ThemeAccessors.colors
    // The draft is keyed on defaultContext, so any new saved value from the caller resets it and
    // discards unsaved typing. While that value stays the same, the draft survives recomposition.
    var text by remember(defaultContext) { mutableStateOf(defaultContext) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = Dimens.spacing),
    ) {
        // This is the number of characters over the limit, never negative. With maxLength 500, a
        // 520-character draft gives 20 and a 480-character draft gives 0. String.length counts
        // UTF-16 code units, so a character outside the Basic Multilingual Plane counts as two.
        val overflow = (text.length - maxLength).coerceAtLeast(0)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacing),
        ) {
            // The field accepts any length. The limit is enforced only by the warning and the
            // disabled Save button below. testTagsAsResourceId exposes the test tag as a resource
            // id to UI automation tools outside Compose tests.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { testTagsAsResourceId = true }
                    .testTag("glossaryContextField"),
                label = { Text("默认上下文") },
                placeholder = { Text("告诉 AI 这些文本的背景") },
                supportingText = { Text("${text.length} / $maxLength") },
                minLines = 4,
                shape = RoundedCornerShape(Corners.radius),
            )
            // The warning appears only while the draft is over the limit, and it shows the exact
            // excess computed above.
            if (overflow > 0) {
                Text(
                    text = "超出上限 $overflow 字，服务端会拒收（请先删到 $maxLength 字以内）",
                    color = colors.warning,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // When logged out, this hint explains why both buttons below are disabled.
            val loginHint = if (loggedIn) null else "登录之后才能保存默认上下文。"
            if (loginHint != null) {
                Text(loginHint, color = colors.error, style = MaterialTheme.typography.bodySmall)
            }
            // isSuccess picks the success or error colour; the text is shown as given by the
            // caller.
            if (notice != null) {
                Text(
                    notice.message,
                    color = if (notice.isSuccess) colors.success else colors.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        ModuleDivider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacing),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                // Save is enabled only when the user is logged in and the draft is within the
                // limit, so this button never passes onSave text longer than maxLength. The notice
                // is cleared before onSave, so a message the caller posts in response is not wiped
                // out afterwards.
                Button(
                    onClick = {
                        onDismissNotice(null)
                        onSave(text)
                    },
                    enabled = loggedIn && overflow == 0,
                    shape = RoundedCornerShape(Corners.radius),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.brandFill,
                        contentColor = colors.onBrand,
                    ),
                ) { Text("保存") }
                // Clear empties the draft and saves an empty string at once, with no confirmation.
                // It ignores the length limit, so it still works while the draft is over the
                // limit.
                OutlinedButton(
                    onClick = {
                        text = ""
                        onDismissNotice(null)
                        onSave("")
                    },
                    enabled = loggedIn,
                    shape = RoundedCornerShape(Corners.radius),
                ) { Text("清空") }
            }
            Spacer(Modifier.padding(vertical = Dimens.spacingSmall))
            // This shows the saved value from the caller, not the draft, so it changes only after
            // a save comes back as a new defaultContext. A value made only of whitespace is shown
            // as empty.
            Text(
                text = if (defaultContext.isBlank()) {
                    "当前默认：（空）"
                } else {
                    "当前默认：" + defaultContext
                },
                style = MaterialTheme.typography.bodySmall,
                color = colors.onSurfaceVariant,
            )
        }
    }
}

/**
 * This pane lists the terms and hosts one inline form for adding or editing a term. editing
 * records which term the form targets, and the two inputs hold the form's draft.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun TermLibrary(
    terms: List<GlossaryEntity>,
    onSaveTerm: (String?, String, String) -> Unit,
    onDeleteTerm: (String) -> Unit,
    notice: Notice?,
    onNotice: (Notice?) -> Unit,
) {
    val colors = ThemeAccessors.colors
    // Each entity becomes a display row. The source is trimmed before the comparison, so " ai "
    // counts as AI-made, while any other value, including "AI" in another case, is labelled
    // manual.
    val rows = terms.map { term ->
        TermRow(
            term.term,
            term.translation,
            if (term.source.trim() == "ai") "AI 总结" else "手动",
            term.source.trim() == "ai",
        )
    }
    // These keys feed the duplicate check on save. They are the stored term strings as given,
    // untrimmed, while the typed term is trimmed before it is compared.
    val termKeys = rows.map { it.term }
    // Term being edited: null while the form is closed, "\u0000new" for a new entry.
    var editing by remember { mutableStateOf<String?>(null) }
    var termInput by remember { mutableStateOf("") }
    var translationInput by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // Keyed on editing, so focus moves to the term field each time the form opens or switches to
    // another term. The effect runs after the composition in which the field with focusRequester
    // was added. The null guard skips the request while the form is closed and no field holds the
    // requester.
    LaunchedEffect(editing) {
        if (editing != null) focusRequester.requestFocus()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        if (notice != null) {
            Text(
                notice.message,
                modifier = Modifier.padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacingSmall),
                color = if (notice.isSuccess) colors.success else colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The form is composed only while editing is non-null. Closing it removes both fields, and
        // the inputs keep their last values.
        if (editing != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacingSmall),
            ) {
                OutlinedTextField(
                    value = termInput,
                    onValueChange = { termInput = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { testTagsAsResourceId = true }
                        .testTag("glossaryTermField")
                        .focusRequester(focusRequester),
                    label = { Text("术语") },
                    singleLine = true,
                    shape = RoundedCornerShape(Corners.radius),
                )
                Spacer(Modifier.padding(vertical = Dimens.spacingSmall))
                OutlinedTextField(
                    value = translationInput,
                    onValueChange = { translationInput = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { testTagsAsResourceId = true }
                        .testTag("glossaryTranslationField"),
                    label = { Text("译法") },
                    singleLine = true,
                    shape = RoundedCornerShape(Corners.radius),
                )
                Spacer(Modifier.padding(vertical = Dimens.spacingSmall))
                Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                    // The new-entry marker becomes null, so onSaveTerm receives null for an
                    // addition and the previous term string for an edit.
                    val originalTerm = editing?.takeUnless { it == "\u0000new" }
                    // Save does nothing unless both trimmed fields are non-empty and the term is
                    // either unchanged or absent from termKeys. For example, renaming "cat" to
                    // "dog" while "dog" exists leaves the form open and shows no notice. Typing "
                    // cat " while editing "cat" trims to "cat" and passes.
                    Button(
                        onClick = {
                            val term = termInput.trim()
                            val translation = translationInput.trim()
                            // A new or renamed term must not collide with an existing one.
                            if (term.isNotEmpty() && translation.isNotEmpty() &&
                                (term == originalTerm || term !in termKeys)
                            ) {
                                // The notice is cleared before the callback, so a message the
                                // caller sets in response stays visible. The form then closes and
                                // both inputs are emptied.
                                onNotice(null)
                                onSaveTerm(originalTerm, term, translation)
                                editing = null
                                termInput = ""
                                translationInput = ""
                            }
                        },
                        shape = RoundedCornerShape(Corners.radius),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colors.brandFill,
                            contentColor = colors.onBrand,
                        ),
                    ) { Text("保存") }
                    // Cancel closes the form but leaves the inputs as they are. The next time the
                    // form opens from a row or the add button, those inputs are overwritten.
                    TextButton(
                        onClick = {
                            onNotice(null)
                            editing = null
                        },
                        shape = RoundedCornerShape(Corners.radius),
                    ) { Text("取消") }
                }
            }
        }
        // The empty-library message sits above the list. The LazyColumn below still takes the
        // remaining height.
        if (rows.isEmpty()) {
            Text(
                "术语库还是空的 · AI 会在翻译时自动总结",
                modifier = Modifier.padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacingLarge),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // weight(1f) makes the list fill the space between the form and the add button, so the
        // button stays at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(vertical = Dimens.spacingSmall),
        ) {
            // Tapping a row opens the form on that term and copies its values into the inputs.
            // This replaces any unsaved draft from a form that was already open.
            items(rows) { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onNotice(null)
                            editing = row.term
                            termInput = row.term
                            translationInput = row.translation
                        }
                        .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(row.term, style = MaterialTheme.typography.bodyMedium)
                        Text(
                            row.translation,
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // AI-made rows get the accent colour for their source label; manual rows use
                    // the muted colour.
                    Text(
                        row.sourceLabel,
                        color = if (row.fromAi) colors.accent else colors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Delete passes the term string, and the row disappears only once the caller
                    // supplies a new list. The button handles its own tap, so pressing it does not
                    // also trigger the row's click and open the editor.
                    TextButton(
                        onClick = {
                            onNotice(null)
                            onDeleteTerm(row.term)
                        },
                    ) { Text("删除") }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.spacing),
        ) {
            // The add button marks editing with the new-entry value and empties both inputs. If a
            // form is already open, this replaces its target and its draft.
            OutlinedButton(
                onClick = {
                    onNotice(null)
                    editing = "\u0000new"
                    termInput = ""
                    translationInput = ""
                },
                shape = RoundedCornerShape(Corners.radius),
            ) { Text("新增术语") }
        }
    }
}
