/*
 * Renders one session of a list as a tappable row inside a lazy item. The caller passes an index
 * that is looked up in items, and a tap reports that session's id through onClick. The row shows
 * the start time, then the duration and line count in muted text, then a divider.
 */
package app.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.storage.SessionEntity
import app.ui.language.DefaultSize
import app.ui.language.Dimens
import ui.ModuleDivider
import app.ui.language.ThemeAccessors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One session row: the start time, then the duration and line count, with a divider under it.
 * Tapping the row calls [onClick].
 */
class HistoryRecordRow(
    val items: List<SessionEntity>,
    val onClick: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the index must come from the
        // same list.
        val session = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(session.id) }
                .sizeIn(minHeight = DefaultSize)
                .padding(
                    horizontal = Dimens.horizontalPadding,
                    vertical = Dimens.rowVerticalPadding,
                ),
        ) {
            // Takes startedAt as epoch milliseconds and shows it as month-day and 24-hour time in
            // the default time zone.
            Text(
                text = SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(session.startedAt)),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Whole minutes; only when the session ended after it started
            val durationMin = session.endedAt?.let { end ->
                if (end > session.startedAt) ((end - session.startedAt) / 60_000L).toInt() else null
            }
            // For example, a 330,000 ms session with 12 lines yields 5 分钟 and 12 条 joined by a
            // full-width space; an unended or non-positive session shows only the count.
            Text(
                text =
                    listOfNotNull(durationMin?.let { "$it 分钟" }, "${session.lineCount} 条").joinToString("　"),
                style = MaterialTheme.typography.bodySmall,
                color = ThemeAccessors.colors.mutedText,
            )
        }
        ModuleDivider()
    }
}
