/*
 * Renders a scrolling Compose list of subtitle rows, each with optional source text above a draft
 * or final line. SubtitleStream feeds each StreamItem to PairRow, which shows the line through
 * AnimatedSubtitleLine or, while a draft turns final, through DraftToFinalCrossFade. Both turn the
 * line state into a DecoratedText with decorate and draw it through DecoratedLine and
 * buildDecoratedText, which map code point spans to string ranges and apply colours and fade
 * alphas. SubtitleStream derives scroll metrics from its LazyListState to follow new content with
 * scrollToEnd while the list is at the bottom, and to toggle a top divider and the scroll-down
 * arrow. Each row index plays its entrance animation once, recorded in a list shared by all rows.
 */
@file:JvmName("SubtitleComposables")

package app.ui.language

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animate
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import subtitle.DecoratedText
import subtitle.DecorationKind
import subtitle.DecorationSpan
import subtitle.DecorationSpanComparator
import subtitle.ListScrollMetrics
import app.model.MaskSpan as SurMask
import app.translation.state.DraftState as SurDraft
import app.translation.state.FinalState as SurFinal
import app.translation.state.LineState as SurParagraph

val CONTENT_PADDING = 20.dp

/**
 * Side length of the square scroll-down button.
 */
val ARROW_SIZE_DP = 48.dp

/**
 * Single line of subtitle text. Newly added masks of a draft fade in together,
 * and the revised tail of a final line keeps its highlight while it fades out.
 */
@Composable
@JvmName("animatedSubtitleLine")
internal fun AnimatedSubtitleLine(
    line: SurParagraph,
    textSize: Float,
    showMasks: Boolean,
    maxRevisedTail: Int,
    motionSpecs: MotionSpecs,
) {
    val isDraft = line is SurDraft
    // Only drafts carry masks, so a final line always yields an empty list here and has no masks
    // to fade.
    val segments = (line as? SurDraft)?.masks ?: emptyList()

    // Masks from the previous run of the effect below; they survive recomposition so added masks
    // can be found by index difference.
    val knownMasks = remember { mutableStateOf(emptyList<SurMask>()) }
    val newMaskIndices = remember { mutableStateOf(emptySet<Int>()) }
    // One alpha shared by every mask added in the same update, so they fade in together.
    val maskAlpha = remember { Animatable(1f) }
    // Restarts when the mask list changes. Example: known indices {2, 5}, new {2, 5, 9} gives
    // added = {9}, so only index 9 fades from 0 to 1 while 2 and 5 stay opaque. On the first run
    // nothing is known yet, so every initial mask fades in. A restart cancels the running fade,
    // and masks from the earlier batch drop out of newMaskIndices and draw at full alpha.
    LaunchedEffect(segments) {
        val previousIndices = knownMasks.value.map { it.index }.toSet()
        val added = segments.map { it.index }.filterNot { it in previousIndices }.toSet()
        knownMasks.value = segments
        if (added.isNotEmpty()) {
            newMaskIndices.value = added
            maskAlpha.snapTo(0f)
            maskAlpha.animateTo(1f, motionSpecs.spec(140))
        }
    }

    // Drafts have no revised tail, so their count is 0.
    val revisedCount = (line as? SurFinal)?.revisedTailChars ?: 0
    val shownRevisedCount = remember { mutableIntStateOf(0) }
    val revisedTailAlpha = remember { mutableFloatStateOf(1f) }
    // Lets the single long-running collector below read the newest count without restarting the
    // effect.
    val latestRevisedCount = rememberUpdatedState(revisedCount)
    // A positive count shows that tail at full highlight. When the count falls to 0, the last
    // shown count is kept while the highlight fades out over the scaled 100 ms exit spec, and only
    // then cleared. Collect handles one value at a time, so a count that arrives during the fade
    // is applied after it ends.
    LaunchedEffect(Unit) {
        snapshotFlow { latestRevisedCount.value }.collect { count ->
            if (count > 0) {
                shownRevisedCount.intValue = count
                revisedTailAlpha.floatValue = 1f
            } else if (shownRevisedCount.intValue > 0) {
                animate(1f, 0f, animationSpec = motionSpecs.spec(100, MotionPhase.EXIT)) { value, _ ->
                    revisedTailAlpha.floatValue = value
                }
                shownRevisedCount.intValue = 0
            }
        }
    }

    // The larger count keeps the span in place while it fades after revisedCount has dropped.
    // Example: 3 then 0 keeps tail = 3 until the fade ends and the shown count resets.
    val tail = max(shownRevisedCount.intValue, revisedCount)
    val decorated = decorate(line, showMasks, maxRevisedTail, tail)
    // Without a tail the alpha is forced to 1, since revisedTailAlpha stays at 0 after a finished
    // fade until a new count resets it.
    val tailAlpha = if (tail == 0) 1f else revisedTailAlpha.floatValue
    val style = if (isDraft) subtitleDraftStyle(textSize) else subtitleFinalStyle(textSize)
    // Keys are mask code point indices, matching span.start in buildDecoratedText; masks not in
    // this map draw at full alpha.
    val alphas = newMaskIndices.value.associateWith { maskAlpha.value }
    DecoratedLine(decorated, isDraft, style, alphas, tailAlpha)
}

@Composable
@JvmName("decoratedLine")
internal fun DecoratedLine(
    decorated: DecoratedText,
    isDraft: Boolean,
    style: TextStyle,
    maskAlphas: Map<Int, Float>,
    revisedTailAlpha: Float,
    modifier: Modifier = Modifier,
) {
    // Lines without spans skip the styled builder and its theme lookup.
    val text = if (decorated.spans.isEmpty()) {
        AnnotatedString(decorated.text)
    } else {
        buildDecoratedText(decorated, isDraft, maskAlphas, revisedTailAlpha)
    }
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = style,
    )
}

/** Draws the previous draft and the new line on top of each other while they cross-fade. */
@Composable
@JvmName("draftToFinalCrossFade")
internal fun DraftToFinalCrossFade(
    draft: SurParagraph,
    final: SurParagraph,
    textSize: Float,
    showMasks: Boolean,
    maxRevisedTail: Int,
    motionSpecs: MotionSpecs,
) {
    val draftAlpha = remember { Animatable(1f) }
    val finalAlpha = remember { Animatable(0f) }
    // The draft fades out in a child coroutine while the final line fades in, so both run at once.
    // The Animatables are remembered, so a restart goes on from their current values instead of
    // starting over.
    LaunchedEffect(draft, final) {
        launch { draftAlpha.animateTo(0f, motionSpecs.spec(140, MotionPhase.EXIT)) }
        finalAlpha.animateTo(1f, motionSpecs.spec(140))
    }
    // Both lines sit in the same Box at the same position, and the Box takes the height of the
    // taller one.
    Box(Modifier.fillMaxWidth()) {
        DecoratedLine(
            decorate(draft, showMasks, maxRevisedTail, (draft as? SurFinal)?.revisedTailChars ?: 0),
            draft is SurDraft,
            subtitleDraftStyle(textSize),
            emptyMap(),
            1f,
            Modifier.alpha(draftAlpha.value),
        )
        // Drawn on top of the draft. PairRow only passes a non-draft state here, so the final
        // style applies and no mask fading is needed.
        DecoratedLine(
            decorate(final, showMasks, maxRevisedTail, (final as? SurFinal)?.revisedTailChars ?: 0),
            final is SurDraft,
            subtitleFinalStyle(textSize),
            emptyMap(),
            1f,
            Modifier.alpha(finalAlpha.value),
        )
    }
}

@Composable
fun PairRow(
    state: SurParagraph,
    sourceText: String,
    textSize: Float,
    modifier: Modifier = Modifier,
    maxRevisedTail: Int = 4,
    showMasks: Boolean = true,
    motionSpecs: MotionSpecs = rememberMotionSpecs(),
    crossFadeDraft: Boolean = false,
    animateEntrance: Boolean = true,
    onEntered: () -> Unit = {},
) {
    // Clamped once here and used for the source text and the line.
    val clampedTextSize = textSize.coerceIn(MinSubtitleTextSize.value, MaxSubtitleTextSize.value)

    // The last draft seen, kept only while crossFadeDraft is set.
    val previousState = remember { mutableStateOf<SurParagraph?>(null) }
    // Cross-fades only when enabled, when the new state is not a draft and when the animation
    // scale is above 0.
    val crossFadeFrom = if (crossFadeDraft && state !is SurDraft && !(motionSpecs.animationScale <= 0f)) {
        previousState.value as? SurDraft
    } else {
        null
    }
    // This runs after composition, so while the new state is being composed previousState still
    // holds the old one, and crossFadeFrom is the draft being replaced. Only drafts are kept, so
    // the draft stays under its final line for the whole fade.
    LaunchedEffect(state, crossFadeDraft) {
        // Example: draft D, then final F. D is stored, F is composed with crossFadeFrom = D, and
        // the effect for F leaves D in place. A later final after the same D cross-fades from it
        // again. Turning crossFadeDraft off clears the stored draft.
        if (!crossFadeDraft || state is SurDraft) previousState.value = if (crossFadeDraft) state else null
    }

    // Only the value of the first composition decides whether the row animates in.
    val animateIn = remember { animateEntrance }
    // Appears at once when the entrance is off or the 140 ms duration scales to 0.
    val appearImmediately = !(animateIn && motionSpecs.scaledDuration(140) != 0)
    val entranceAlpha = remember { Animatable(if (appearImmediately) 1f else 0f) }
    val entering = remember { mutableStateOf(!appearImmediately) }
    // The row slides up from 6 dp below as alpha rises. Example: at density 2 that is 12 px, so
    // alpha 0.25 gives an offset of 9 px.
    val entranceOffsetPx = with(LocalDensity.current) { 6.dp.toPx() }
    // Runs once per row instance. onEntered fires after the fade, or at once when the scaled
    // duration is 0, but only if the row was asked to animate. A row that leaves composition
    // mid-fade never reports.
    LaunchedEffect(Unit) {
        if (!appearImmediately) {
            entranceAlpha.animateTo(1f, motionSpecs.spec(140))
            entering.value = false
        }
        if (animateIn) onEntered()
    }

    var entranceModifier: Modifier = Modifier
    // Once the entrance ends, the graphics layer and offset are dropped.
    if (entering.value) {
        entranceModifier = Modifier
            .graphicsLayer { alpha = entranceAlpha.value }
            .offset { IntOffset(0, ((1f - entranceAlpha.value) * entranceOffsetPx).roundToInt()) }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = SubtitleRowPadding)
            .then(entranceModifier),
        verticalArrangement = Arrangement.spacedBy(SubtitleRowSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Empty source text adds no Text, so no extra spacing appears.
        if (sourceText.isNotEmpty()) {
            Text(
                text = sourceText,
                modifier = Modifier.fillMaxWidth(),
                style = subtitleSourceStyle(clampedTextSize),
            )
        }
        if (crossFadeFrom != null) {
            DraftToFinalCrossFade(crossFadeFrom, state, clampedTextSize, showMasks, maxRevisedTail, motionSpecs)
        } else {
            AnimatedSubtitleLine(state, clampedTextSize, showMasks, maxRevisedTail, motionSpecs)
        }
        // 1 dp divider under each row, at 40% of the outline colour.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = SubtitleRowPadding)
                .height(1.dp)
                .background(AppTheme.colors.outline.copy(alpha = 0.4f), RectangleShape),
        )
    }
}

/** Round button that scrolls the subtitle list to its end. */
@Composable
@JvmName("scrollDownArrow")
internal fun ScrollDownArrow(
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors
    IconButton(
        onClick = onTap,
        modifier = modifier
            .size(ARROW_SIZE_DP)
            .background(colors.surface, RoundedCornerShape(ArrowCornerRadius))
            .border(1.dp, colors.outline, RoundedCornerShape(ArrowCornerRadius)),
    ) {
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "Scroll down",
            tint = colors.outline,
            modifier = Modifier.size(22.dp),
        )
    }
}

/** An icon in [tint]; Java callers draw through it. */
@Composable
@JvmName("arrowIcon")
fun ArrowIcon(imageVector: ImageVector, contentDescription: String?, tint: Color) {
    Icon(imageVector = imageVector, contentDescription = contentDescription, tint = tint)
}

@Composable
fun SubtitleStream(
    items: List<StreamItem>,
    textSize: Float,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    showMasks: Boolean = true,
    onAtBottomChanged: (Boolean) -> Unit = {},
    motionSpecs: MotionSpecs = rememberMotionSpecs(),
    footer: (@Composable () -> Unit)? = null,
) {
    // Rebuilt only when listState changes. The metrics are recomputed from layoutInfo, and an
    // empty visible list gives zero indices and offsets.
    val metrics = remember(listState) {
        derivedStateOf {
            val info = listState.layoutInfo
            val first = info.visibleItemsInfo.firstOrNull()
            val last = info.visibleItemsInfo.lastOrNull()
            // The bottom passed on is the last visible item's offset plus its size.
            ListScrollMetrics(
                info.totalItemsCount,
                first?.index ?: 0,
                first?.offset ?: 0,
                last?.index ?: 0,
                if (last != null) last.offset + last.size else 0,
                info.viewportStartOffset,
                info.viewportEndOffset,
            )
        }
    }

    // The list counts as being at the bottom while at most 8 px are left below the viewport.
    val bottomMetrics = metrics.value
    // Example: a last item bottom at 1208 with the viewport ending at 1200 leaves 8 px, so the
    // list is at the bottom; 1209 is not. Empty metrics count as at the bottom.
    val atBottom = bottomMetrics.isEmpty() ||
        (bottomMetrics.lastItemBottom - bottomMetrics.viewportEnd).coerceAtLeast(0) <= 8

    val arrowMetrics = metrics.value
    // No arrow for empty metrics or when every item fits on screen; otherwise the arrow shows
    // exactly when the list is not at the bottom.
    val showArrow = if (arrowMetrics.isEmpty()) {
        false
    } else if (arrowMetrics.totalItems > 0 &&
        arrowMetrics.firstVisibleIndex <= 0 &&
        arrowMetrics.lastVisibleIndex >= arrowMetrics.totalItems - 1 &&
        arrowMetrics.lastItemBottom <= arrowMetrics.viewportEnd
    ) {
        // Everything fits on screen.
        false
    } else {
        !(arrowMetrics.isEmpty() ||
            (arrowMetrics.lastItemBottom - arrowMetrics.viewportEnd).coerceAtLeast(0) <= 8)
    }

    val aboveMetrics = metrics.value
    // Content lies above when the first visible item is past index 0 or its top sits above the
    // viewport start; this drives the top divider.
    val contentAbove = aboveMetrics.totalItems > 0 &&
        (aboveMetrics.firstVisibleIndex > 0 || aboveMetrics.firstItemTop < aboveMetrics.viewportStart)

    // Keyed on atBottom too, so every change of the bottom state is reported.
    LaunchedEffect(listState, atBottom) {
        // Also fires once on first composition with the initial value.
        onAtBottomChanged(atBottom)
    }

    // Changes when a row is added or the last row's text changes length. Example: (n, 5) becomes
    // (n, 6) when "Hello" becomes "Hello!". Edits that keep the length do not scroll.
    val contentKey = Pair(items.size, items.lastOrNull()?.state?.text?.length ?: 0)
    val autoScrolling = remember { mutableStateOf(false) }
    LaunchedEffect(contentKey, atBottom) {
        // Follows new content only when already at the bottom, and skips the run while another
        // auto-scroll is marked in progress.
        if (atBottom && !autoScrolling.value) {
            autoScrolling.value = true
            // Cleared in finally: a restarted effect or a user's drag cancels the scroll.
            try { scrollToEnd(listState, items.size) } finally { autoScrolling.value = false }
        }
    }

    val scope = rememberCoroutineScope()
    // Indices whose entrance has run, so rows LazyColumn recomposes after scrolling back don't
    // animate again. Because the keys are indices, a new item at a settled index appears without
    // animating.
    val settledRows = remember { SnapshotStateList<Int>() }

    Box(modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                start = SubtitleListSidePadding,
                top = (1.45f * textSize).dp,
                end = SubtitleListSidePadding,
                bottom = SubtitleListBottomPadding,
            ),
            verticalArrangement = Arrangement.Center,
        ) {
            // Passing animateEntrance false for settled rows also stops onEntered from firing
            // again, so each index is added only once.
            itemsIndexed(items) { index, item ->
                PairRow(
                    state = item.state,
                    sourceText = item.sourceText,
                    textSize = textSize,
                    showMasks = showMasks,
                    motionSpecs = motionSpecs,
                    animateEntrance = index !in settledRows,
                    onEntered = { settledRows.add(index) },
                )
            }
            // An extra last item. scrollToEnd receives items.size, which does not count it.
            if (footer != null) {
                item { footer() }
            }
        }
        AnimatedVisibility(
            visible = contentAbove,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeIn(motionSpecs.spec(140)),
            exit = fadeOut(motionSpecs.spec(100, MotionPhase.EXIT)),
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.outline.copy(alpha = 0.4f)),
            )
        }
        AnimatedVisibility(
            visible = showArrow,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(SubtitleListSidePadding),
            enter = fadeIn(motionSpecs.spec(140)) + scaleIn(motionSpecs.spec(140), 0.9f),
            exit = fadeOut(motionSpecs.spec(100, MotionPhase.EXIT)),
        ) {
            // Runs in the composition's scope, so the scroll is cancelled if the stream leaves
            // composition.
            ScrollDownArrow(onTap = { scope.launch { scrollToEnd(listState, items.size) } })
        }
    }
}

/**
 * Builds the styled text of a decorated line. Span positions are code point
 * indices and are converted to string indices here.
 */
@Composable
fun buildDecoratedText(
    decorated: DecoratedText,
    isDraft: Boolean,
    maskAlphas: Map<Int, Float> = emptyMap(),
    revisedTailAlpha: Float = 1f,
): AnnotatedString {
    // Colours come from AppTheme, which is why building requires composition.
    val subtitle = AppTheme.subtitle
    val text = decorated.text
    return buildAnnotatedString {
        append(text)
        for (span in decorated.spans) {
            val startCodePoint = span.start
            // Code point positions are clamped to the text, then mapped to string offsets.
            // Example: "a😀b" has 4 chars but 3 code points, so span 1..2 maps to 1..3 and covers
            // both surrogate halves.
            val start = if (startCodePoint <= 0) {
                0
            } else if (startCodePoint >= text.codePointCount(0, text.length)) {
                text.length
            } else {
                text.offsetByCodePoints(0, startCodePoint)
            }
            val endCodePoint = span.end
            // An end at or below 0 stays 0, and the range check below skips the span.
            var end = 0
            if (endCodePoint > 0) {
                end = if (endCodePoint >= text.codePointCount(0, text.length)) {
                    text.length
                } else {
                    text.offsetByCodePoints(0, endCodePoint)
                }
            }
            // Empty or inverted ranges get no style.
            if (start >= 0 && end > start) {
                val kind = span.kind
                var colors = when (kind) {
                    // Masks use the mask colour at half alpha; a revised tail keeps the text
                    // colour over the highlight background.
                    DecorationKind.MASK -> SpanVisual(subtitle.mask.copy(alpha = 0.5f), null, false, false)
                    DecorationKind.REVISED_TAIL -> SpanVisual(subtitle.text, subtitle.highlight, false, false)
                }
                // On final lines masks draw in plain text colour.
                if (!isDraft && kind == DecorationKind.MASK) {
                    colors = colors.copy(color = subtitle.text)
                }
                val fade = when (kind) {
                    // Looked up by span.start, which decorate sets to the mask index.
                    DecorationKind.MASK -> maskAlphas[span.start] ?: 1f
                    DecorationKind.REVISED_TAIL -> revisedTailAlpha
                }
                // Also true for NaN. Example: a mask at alpha 0.5 with fade 0.4 ends at 0.2. A
                // tail with fade at or below 0 loses its background; otherwise only the background
                // alpha is scaled.
                if (!(fade >= 1f)) {
                    colors = when (kind) {
                        DecorationKind.MASK -> colors.copy(
                            color = colors.color.copy(alpha = (colors.color.alpha * fade).coerceIn(0f, 1f)),
                        )
                        DecorationKind.REVISED_TAIL -> if (fade <= 0f) {
                            colors.copy(background = null)
                        } else {
                            colors.copy(
                                background = colors.background?.let {
                                    it.copy(alpha = (it.alpha * fade).coerceIn(0f, 1f))
                                },
                            )
                        }
                    }
                }
                addStyle(
                    SpanStyle(
                        color = colors.color,
                        background = colors.background ?: Color.Unspecified,
                    ),
                    start,
                    end,
                )
            }
        }
    }
}

/**
 * Suspends for the whole animation on a fresh Animatable and returns only the value reached;
 * intermediate values are not exposed.
 */
suspend fun animateFloat(
    from: Float,
    to: Float,
    motionSpecs: MotionSpecs,
    durationMillis: Int,
    phase: MotionPhase,
): Float {
    val animatable = Animatable(from)
    animatable.animateTo(to, motionSpecs.spec(durationMillis, phase))
    return animatable.value
}

/**
 * Drafts get one MASK span per valid mask index when [showMasks] is set; final
 * lines get a REVISED_TAIL span over their last revised code points, at most
 * [maxRevisedTail] of them.
 */
fun decorate(
    state: SurParagraph,
    showMasks: Boolean,
    maxRevisedTail: Int,
    revisedCount: Int,
): DecoratedText {
    return when (state) {
        is SurDraft -> if (showMasks) {
            val text = state.text
            val masks = state.masks
            val codePointCount = text.codePointCount(0, text.length)
            val spans = ArrayList<DecorationSpan>()
            for (mask in masks) {
                val index = mask.index
                // Masks outside 0 until the code point count are dropped. Each valid mask covers
                // one code point, and duplicate indices give duplicate spans.
                val span = if (index >= 0 && index < codePointCount) {
                    DecorationSpan(index, index + 1, DecorationKind.MASK)
                } else {
                    null
                }
                if (span != null) {
                    spans.add(span)
                }
            }
            DecoratedText(text, spans.sortedWith(DecorationSpanComparator()))
        } else {
            DecoratedText(state.text, emptyList())
        }
        is SurFinal -> if (revisedCount > 0) {
            val text = state.text
            val codePointCount = text.codePointCount(0, text.length)
            // Empty text gets no span.
            if (codePointCount == 0) {
                DecoratedText(text, emptyList())
            } else {
                // maxRevisedTail must not be negative, since coerceIn throws when its upper bound
                // is below 0. Example: count 6, limit 4, text of 3 code points gives 4, then 3, so
                // the span covers 0..3.
                var tail = revisedCount.coerceIn(0, maxRevisedTail)
                if (tail > codePointCount) {
                    tail = codePointCount
                }
                if (tail <= 0) {
                    DecoratedText(text, emptyList())
                } else {
                    DecoratedText(
                        text,
                        listOf(DecorationSpan(codePointCount - tail, codePointCount, DecorationKind.REVISED_TAIL)),
                    )
                }
            }
        } else {
            DecoratedText(state.text, emptyList())
        }
    }
}

/** Scrolls to the last of [itemCount] items and then by whatever of it is still below the viewport. */
suspend fun scrollToEnd(state: LazyListState, itemCount: Int) {
    // With no items nothing scrolls.
    if (itemCount <= 0) return
    // The huge offset asks to go as far into the last item as layout allows; layoutInfo is read
    // only after this scroll settles.
    state.scrollToItem(itemCount - 1, Int.MAX_VALUE)
    val info = state.layoutInfo
    var remaining = 0
    if (info.totalItemsCount > 0) {
        val last = info.visibleItemsInfo.lastOrNull()
        if (last != null && last.index == info.totalItemsCount - 1) {
            // Example: last item at offset 900 with size 400 and a viewport ending at 1200 leaves
            // 100 px to scroll. The check runs only when the last visible item is the list's last
            // item.
            val overflow = last.offset + last.size - info.viewportEndOffset
            if (overflow >= 0) {
                remaining = overflow
            }
        }
    }
    if (remaining > 0) {
        state.scrollBy(remaining.toFloat())
    }
}
