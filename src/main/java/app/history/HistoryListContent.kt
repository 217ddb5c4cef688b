/*
 * Turns a list of subtitle line entities into lazy-list items. Invoking an instance with a
 * LazyListScope adds one padded column per line, followed by a divider. The shared subtitleVisible
 * state decides whether source text appears, and spacing feeds both subtitle text styles.
 */
package app.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.storage.SubtitleLineEntity
import app.ui.language.Dimens
import ui.ModuleDivider
import app.ui.language.ThemeAccessors
import ui.subtitleFinalStyle
import ui.subtitleSourceStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Lazy-list content for subtitle lines: source text (when shown), final text and time, each with a divider. */
class HistoryListContent(
    val items: List<SubtitleLineEntity>,
    val spacing: Float,
    val subtitleVisible: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Items are keyed by id so each item keeps its place when lines are inserted or removed;
        // duplicate ids make Compose throw.
        scope.items(items, key = { it.id }) { line ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Dimens.horizontalPadding,
                        vertical = Dimens.lineVerticalPadding,
                    ),
            ) {
                // Reading subtitleVisible.value here ties the item's recomposition to that state;
                // empty source text is skipped even when visible.
                if (subtitleVisible.value && line.sourceText.isNotEmpty()) {
                    Text(
                        text = line.sourceText,
                        style = subtitleSourceStyle(spacing),
                    )
                }
                Text(
                    text = line.finalText,
                    style = subtitleFinalStyle(spacing),
                )
                // Takes the timestamp as epoch milliseconds and shows it in the default time zone;
                // a new formatter is built for each line on every composition.
                Text(
                    text = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(line.timestamp)),
                    style = MaterialTheme.typography.bodySmall,
                    color = ThemeAccessors.colors.mutedText,
                )
            }
            ModuleDivider()
        }
    }
}
