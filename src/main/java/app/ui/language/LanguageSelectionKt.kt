/*
 * Renders Compose widgets for choosing a source and target language pair and a recognition model.
 * LanguageSelectorBar reads a LanguageSelectorState and shows the effective pair in a
 * LanguagePill. Tapping the pill flips a local expanded flag, which reveals a
 * LanguageSelectionPanel built from the Ready capabilities. The panel lists LanguageOptionRow
 * entries, each with a LanguageTierBadge, and sends every pick up through onPick as (source,
 * target); nothing here changes the selector itself. ModelSelectorBar reuses the same pill with a
 * dropdown menu, and the experimental-pair dialog is shown only where a caller composes it.
 */
@file:JvmName("LanguageSelectionKt")

package app.ui.language

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.InitialState
import app.model.LanguageCapabilities
import app.model.LanguageOption
import app.model.Ready
import app.model.Unavailable
import app.translation.state.LanguageSelectorState
import app.translation.state.LanguageTier
import app.translation.state.StderrLogger
import app.ui.modifier.applyBorder
import app.util.targetsFor

/** 语言行里语言码列的固定宽度。 */
val SelectorWidth = 108.dp

/**
 * Confirmation dialog titled with the pair as source → target. It holds no state, so both buttons
 * and an outside tap only call back, and the caller must stop composing it to close it.
 */
@Composable
fun LanguageExperimentalDialog(
    source: String,
    target: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ThemeAccessors.colors
    // Container and text colors come from the theme accessors rather than Material defaults, so
    // the dialog uses the same surface color as the panel.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = onConfirm) {
                androidx.compose.material3.Text("确定")
            }
        },
        dismissButton = {
            androidx.compose.material3.TextButton(onClick = onDismiss) {
                androidx.compose.material3.Text("取消")
            }
        },
        title = { androidx.compose.material3.Text("$source → $target") },
        text = { androidx.compose.material3.Text("该语言对的质量未经本项目实测，仍要继续吗？") },
        containerColor = colors.surface,
        titleContentColor = colors.onBackground,
        textContentColor = colors.onSurfaceVariant,
    )
}

/** [LanguageSelectionPanel] 的分组小标题（“源语言” / “目标语言”）。 */
@Composable
private fun GroupTitle(text: String) {
    // The spacer has no size of its own; only its vertical padding separates each group title from
    // the content above it.
    androidx.compose.foundation.layout.Spacer(
        modifier = androidx.compose.ui.Modifier.padding(vertical = Dimens.spacingXSmall),
    )
    androidx.compose.material3.Text(
        text = text,
        color = ThemeAccessors.colors.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * 源/目标语言选择面板的一行：语言码 + 中文名 + 原名 + 等级徽章。
 * 选中时以色块底色与加粗表示。
 */
@Composable
fun LanguageOptionRow(
    option: LanguageOption,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    motion: MotionSpecs = rememberMotionSpecs(),
) {
    val colors = ThemeAccessors.colors
    // One interaction source is shared by pressFeedback and clickable, so the press animation
    // follows the same presses that trigger onClick. remember keeps it stable across
    // recompositions.
    val interactionSource =
        androidx.compose.runtime.remember {
            androidx.compose.foundation.interaction
                .MutableInteractionSource()
        }
    // clickable sits outside the padding, so the padded area is tappable too, and sizeIn keeps the
    // whole row at least MinTouchHeight tall.
    androidx.compose.foundation.layout.Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    if (selected) colors.surfaceVariant else androidx.compose.ui.graphics.Color.Transparent,
                    androidx.compose.foundation.shape
                        .RoundedCornerShape(ButtonShape.small),
                ).sizeIn(minHeight = MinTouchHeight)
                .pressFeedback(interactionSource, motion)
                .clickable(
                    interactionSource = interactionSource,
                    indication = androidx.compose.foundation.LocalIndication.current,
                    onClick = onClick,
                ).padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
    ) {
        // Code and Chinese name share a fixed-width column so the native names in the next column
        // line up across rows; only this column turns bold when selected.
        androidx.compose.material3.Text(
            text = "${option.code} ${option.nameZh}",
            modifier = Modifier.width(SelectorWidth),
            color = colors.onBackground,
            fontWeight =
                if (selected) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                },
            style = MaterialTheme.typography.bodyMedium,
        )
        // weight(1f) gives the native name whatever width remains after the fixed column and the
        // badge.
        androidx.compose.material3.Text(
            text = option.nameNative,
            modifier = androidx.compose.ui.Modifier.weight(1f),
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The badge's text and color come from the raw tier string, including values it does not
        // recognise.
        LanguageTierBadge(tier = option.tier)
    }
}

/**
 * 胶囊按钮：显示 [label]；只有 [enabled] 为 true 时可点，并带按压反馈。
 */
@Composable
fun LanguagePill(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    motion: MotionSpecs = rememberMotionSpecs(),
) {
    val colors = ThemeAccessors.colors
    val shape =
        androidx.compose.foundation.shape
            .RoundedCornerShape(ButtonShape.pill)
    val interactionSource =
        androidx.compose.runtime.remember {
            androidx.compose.foundation.interaction
                .MutableInteractionSource()
        }
    // 未启用时不可点，也不加按压反馈。
    androidx.compose.foundation.layout.Box(
        modifier =
            modifier
                .background(colors.surfaceVariant, shape)
                .applyBorder(colors.outline, shape)
                .sizeIn(minHeight = MinTouchHeight)
                .then(
                    if (enabled) {
                        Modifier.pressFeedback(interactionSource, motion).clickable(
                            interactionSource = interactionSource,
                            indication = androidx.compose.foundation.LocalIndication.current,
                            onClick = onClick,
                        )
                    } else {
                        Modifier
                    },
                ).padding(
                    horizontal = Dimens.spacingMedium,
                    vertical = Dimens.spacingXSmall,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // When the pill is disabled, the label dims to the secondary text color, so the disabled
        // state is visible and not only missing press feedback.
        androidx.compose.material3.Text(
            text = label,
            color = if (enabled) colors.onBackground else colors.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * 源/目标语言选择面板：源语言组在上、目标语言组在下，
 * 实测等级以徽章区分（已实测 / 未实测质量）。
 */
@Composable
fun LanguageSelectionPanel(
    capabilities: LanguageCapabilities,
    source: String,
    target: String,
    onPick: (String, String) -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    motion: MotionSpecs = rememberMotionSpecs(),
) {
    // The panel draws its own rounded surface and border, so it appears as a card below the pill
    // when the bar shows it.
    val colors = ThemeAccessors.colors
    val shape =
        androidx.compose.foundation.shape
            .RoundedCornerShape(ButtonShape.medium)
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(colors.surface, shape)
                .applyBorder(colors.outline, shape)
                .padding(Dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // Clicking a source recomputes the target. With target zh and new targets [en, zh], the
        // pick is (src, zh); with [en] it is (src, en); with no targets, the old target code is
        // passed on unchanged.
        GroupTitle("源语言")
        // 源语言只列至少有一条语言对以它为源的。
        capabilities.sources
            .filter { src -> capabilities.pairs.any { it.source == src.code } }
            .forEach { src ->
                LanguageOptionRow(
                    option = src,
                    selected = src.code == source,
                    onClick = {
                        // The chosen target stays while the new source still offers it.
                        val targets = targetsFor(capabilities, src.code)
                        onPick(src.code, (targets.firstOrNull { it.code == target } ?: targets.firstOrNull())?.code ?: target)
                    },
                    motion = motion,
                )
            }
        GroupTitle("目标语言")
        // Targets follow the source parameter, not the row last clicked, so this list changes only
        // after the caller passes the new source back in. A target click keeps the source and
        // replaces only the target.
        targetsFor(capabilities, source).forEach { tgt ->
            LanguageOptionRow(
                option = tgt,
                selected = tgt.code == target,
                onClick = {
                    onPick(source, tgt.code)
                },
                motion = motion,
            )
        }
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.padding(vertical = Dimens.spacingXSmall),
        )
        // The two legend lines explain the badge wording and are always shown, whichever tiers
        // appear above.
        androidx.compose.material3.Text(
            text = "已实测 = 本项目在该语言对上有过质量读数。",
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        androidx.compose.material3.Text(
            text = "未实测质量 = 模型卡声称支持，但本项目没有测过质量；选中前会再确认一次。",
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * 标题栏语言切换：胶囊（当前 `源 → 目标`）+ 可展开的 [LanguageSelectionPanel]，
 * 下方按能力状态给出一行提示。
 */
@Composable
fun LanguageSelectorBar(
    selector: LanguageSelectorState,
    onPick: (String, String) -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    motion: MotionSpecs = rememberMotionSpecs(),
    panelSources: List<LanguageOption>? = null,
    panelTargets: List<LanguageOption>? = null,
) {
    // expanded is remembered UI state local to this bar; it survives recomposition, and nothing
    // here resets it when the status leaves Ready.
    var expanded by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    val advertised = selector.entryAdvertised
    // 只有服务端宣告了语言能力且能力表已就绪时，面板才可展开。
    val canOpen = expanded && advertised && selector.status is Ready
    androidx.compose.foundation.layout.Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // The pill always shows the selector's effective pair, so a pick from the panel appears
        // only once the caller updates the selector.
        val sourceLabel = selector.effectivePair().first
        val targetLabel = selector.effectivePair().second
        // The trailing › is added only when the entry is advertised; the pair itself is shown
        // either way.
        val pillText = if (advertised) "$sourceLabel → $targetLabel ›" else "$sourceLabel → $targetLabel"
        // Enabling also requires Ready, so while the status is loading or unavailable the pill
        // shows the pair but taps do nothing and expanded cannot change.
        LanguagePill(
            label = pillText,
            enabled = advertised && selector.status is Ready,
            onClick = { expanded = !expanded },
            motion = motion,
        )
        // A note is chosen only for an advertised entry. InitialState gives a loading line, and
        // Unavailable gives the reason and the pair still in use. Ready gives a line only when
        // staleReason is set, and any other status gives none.
        val note =
            if (advertised) {
                // For a cached table, the age in the message is ageMs divided by 1000, turning
                // milliseconds into seconds.
                when (val st = selector.status) {
                    is InitialState -> "正在读取服务端支持的语言…"

                    is Unavailable ->
                        "读不到服务端语言能力（${st.reason}）：语言选择入口暂不可用，" +
                            "当前按 $sourceLabel → $targetLabel 继续（本产品唯一实测过的对是 ru → zh）。"

                    is Ready ->
                        st.staleReason?.let {
                            "语言能力表来自缓存（约 ${st.ageMs / 1000} 秒前拉到的）；最近一次刷新失败：$it。"
                        }

                    else -> null
                }
            } else {
                null
            }
        // With a null note, neither the spacer nor the text is added, so no vertical space is
        // taken.
        note?.let {
            Spacer(Modifier.padding(vertical = Dimens.spacingXSmall / 2))
            androidx.compose.material3.Text(
                text = it,
                color = ThemeAccessors.colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Visibility depends on canOpen, not expanded. The panel therefore collapses with the exit
        // animation when the status leaves Ready, and it reappears if Ready returns while expanded
        // is still true.
        AnimatedVisibility(
            visible = canOpen,
            enter =
                expandVertically(motion.tween(180)) +
                    fadeIn(motion.tween(motion.duration(120))),
            exit =
                shrinkVertically(motion.tween(motion.duration(120), MotionPhase.EXIT)) +
                    fadeOut(motion.tween(motion.duration(120), MotionPhase.EXIT)),
        ) {
            // The status is read again here because the exit animation keeps composing this
            // content after canOpen turns false; if it is no longer Ready, the panel is simply
            // left out.
            val ready = selector.status as? Ready
            if (ready != null) {
                LanguageSelectionPanel(
                    capabilities = ready.capabilities,
                    source = selector.effectivePair().first,
                    target = selector.effectivePair().second,
                    onPick = onPick,
                    motion = motion,
                )
            }
        }
    }
}

/**
 * 实测等级徽章：已实测 / 未实测质量；服务端下发未登记的分级时显「分级未知」，并记一条日志。
 */
@Composable
fun LanguageTierBadge(
    tier: String?,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
) {
    val colors = ThemeAccessors.colors
    // Every tier other than validated, including null and unknown strings, maps to the
    // experimental kind and so to the warning color; only the label tells unknown tiers apart.
    val kind = if (tier == "validated") LanguageTier.VALIDATED else LanguageTier.EXPERIMENTAL
    val color =
        when (kind) {
            LanguageTier.VALIDATED -> colors.success
            LanguageTier.EXPERIMENTAL -> colors.warning
        }
    val shape =
        androidx.compose.foundation.shape
            .RoundedCornerShape(ButtonShape.small)
    // The badge frame looks the same for every tier; only the text color and wording carry the
    // tier.
    androidx.compose.foundation.layout.Box(
        modifier =
            modifier
                .background(colors.surfaceVariant, shape)
                .applyBorder(colors.outline, shape)
                .padding(
                    horizontal = Dimens.spacingSmall,
                    vertical = Dimens.spacingXSmall / 2,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // Only validated and experimental get their own labels. A null tier skips logging but
        // still falls through to the unknown label.
        val label =
            when (tier) {
                "validated" -> "已实测"
                "experimental" -> "未实测质量"
                else -> {
                    // 日志里只记分级的前 64 字，截断时注明原长。
                    if (tier != null) {
                        // Example: a 100-character tier logs its first 64 characters plus a note
                        // giving the original length 100, while a tier of exactly 64 characters
                        // fits and gets no note.
                        val shown = tier.take(64)
                        val truncated = tier.length > shown.length
                        val message =
                            "服务端下发了未登记的语言分级：$shown" + if (truncated) "（已截断，原长 ${tier.length}）" else ""
                        StderrLogger.log("I", "LanguageSelection", message, null)
                    }
                    "分级未知"
                }
            }
        androidx.compose.material3.Text(
            text = label,
            color = color,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * 识别模型选择胶囊：显示当前选中模型的名称，点开下拉列出全部模型。
 * [models] 为（id, 名称）对；为空时不渲染。
 */
@Composable
fun ModelSelectorBar(
    models: List<Pair<String, String>>,
    selected: String?,
    onPick: (String) -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    motion: MotionSpecs = rememberMotionSpecs(),
) {
    // Returning before remember means an empty list adds neither state nor pill, and when models
    // later appear, the expanded flag starts at false.
    if (models.isEmpty()) return
    var expanded by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // 默认显示当前选中项；选中 id 失效时回退到首项。
    val current = models.firstOrNull { it.first == selected }?.second ?: models.first().second
    // Example: with models [(a, A), (b, B)] and selected c, the pill shows A; with selected b, it
    // shows B.
    androidx.compose.foundation.layout.Box(
        modifier = modifier,
    ) {
        // Always enabled so the pill stays tappable.
        LanguagePill(
            label = current,
            enabled = true,
            onClick = { expanded = !expanded },
            motion = motion,
        )
        // The menu anchors to the Box around the pill; a tap outside it or back closes it through
        // onDismissRequest without a pick.
        androidx.compose.material3.DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Every model is listed, the current one included. A pick closes the menu first and
            // then reports only the id, so the pill changes only when the caller updates selected.
            models.forEach { model ->
                androidx.compose.material3.DropdownMenuItem(
                    text = { androidx.compose.material3.Text(model.second) },
                    onClick = {
                        expanded = false
                        onPick(model.first)
                    },
                )
            }
        }
    }
}

/** A line of plain text in the theme's text style. */
@Composable
fun LabelText(text: String) {
    androidx.compose.material3.Text(text)
}
