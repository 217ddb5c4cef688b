/*
 * Shows the user's past feedback submissions and each one's status and official reply.
 * FeedbackHistoryScreen collects the presenter's state flow and reads it on every recomposition.
 * It asks the presenter for the history once when the screen opens, and again whenever the user
 * taps refresh. Each MineItem in the history goes to FeedbackHistoryRow, which turns its fields
 * into text. The row shows the category label, a resolved/pending badge, a trimmed timestamp, the
 * body, an image count and an optional reply box.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.feedback2.FeedbackCategory
import app.feedback2.MineItem
import app.ui.language.Corners
import app.ui.language.Dimens
import app.ui.language.ThemeAccessors

/** 「我提过的」历史屏：列出提交过的反馈，可逐条看状态和官方回复。 */
@Composable
fun FeedbackHistoryScreen(
    presenter: FeedbackPresenter,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by presenter.state.collectAsState()

    // Keyed on Unit, so OpenHistory is sent once each time the screen enters composition, not on
    // every recomposition; later reloads go through the RequestHistory button.
    LaunchedEffect(Unit) { presenter.receive(FeedbackAction.OpenHistory) }

    Column(modifier = modifier.fillMaxSize().background(ThemeAccessors.colors.background).padding(Dimens.spaceLarge)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack, shape = RoundedCornerShape(Corners.medium)) { Text("‹ 返回") }
            Spacer(Modifier.padding(horizontal = Dimens.spaceSmall))
            Text("我提过的反馈", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            TextButton(
                onClick = { presenter.receive(FeedbackAction.RequestHistory) },
                shape = RoundedCornerShape(Corners.medium),
            ) { Text("刷新") }
        }

        // The loading hint appears only while the list is empty, so refreshing an already filled
        // list keeps the old rows visible without the hint.
        if (state.loadingHistory && state.history.isEmpty()) {
            Text("正在读取…", style = MaterialTheme.typography.bodySmall, color = ThemeAccessors.colors.textSecondary)
        }
        // The error text is drawn whenever historyError is set, independent of the loading flag
        // and of any rows already shown.
        state.historyError?.let {
            Spacer(Modifier.padding(vertical = Dimens.spaceSmall))
            Text("读不到反馈列表：$it", style = MaterialTheme.typography.bodySmall, color = ThemeAccessors.colors.error)
        }
        // The empty-state hint needs all three conditions, so it never appears while a load is
        // running or after a failed load.
        if (state.history.isEmpty() && state.historyError == null && !state.loadingHistory) {
            Spacer(Modifier.padding(vertical = Dimens.spaceSmall))
            Text("你还没有提过反馈", style = MaterialTheme.typography.bodySmall, color = ThemeAccessors.colors.textSecondary)
        }

        // weight(1f) gives the list whatever height the header and status texts leave. Keying by
        // id keeps each row's identity across refreshes, and Compose rejects duplicate keys, so
        // ids must be unique.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            content = {
                items(
                    items = state.history,
                    key = { it.id },
                ) { item ->
                    FeedbackHistoryRow(item)
                }
            },
        )
    }
}

@Composable
private fun FeedbackHistoryRow(item: MineItem) {
    // The category arrives as a wire string and is mapped back to FeedbackCategory here so its
    // label can be displayed.
    val cat = FeedbackCategory.findByWireValue(item.category)
    Column(
        modifier = Modifier.fillMaxWidth().background(ThemeAccessors.colors.surface)
            .padding(horizontal = Dimens.spaceLarge, vertical = Dimens.spaceMedium),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(cat.label, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Spacer(Modifier.padding(horizontal = Dimens.spaceSmall))
            // One flag, resolved, picks both the wording and the color, so the two always agree.
            Text(
                text = if (item.resolved) "已处理" else "处理中",
                style = MaterialTheme.typography.bodySmall,
                color = if (item.resolved) ThemeAccessors.colors.success else ThemeAccessors.colors.pending,
            )
            // The weighted spacer pushes the timestamp to the right edge. A null or blank
            // createdAt shows the "time unknown" fallback instead of an empty string.
            Spacer(Modifier.weight(1f))
            // ISO 时间截到分钟；原值以 Z 结尾时标注 UTC
            Text(
                text = item.createdAt?.takeIf { it.isNotBlank() }
                    ?.let { it.replace('T', ' ').take(16) + if (it.endsWith("Z")) " UTC" else "" }
                    ?: "时间未知",
                style = MaterialTheme.typography.bodySmall,
                color = ThemeAccessors.colors.textSecondary,
            )
        }
        Spacer(Modifier.padding(vertical = Dimens.spaceSmall))
        Text(item.body, style = MaterialTheme.typography.bodyMedium)
        // The screenshot line is omitted when imageCount is zero or negative.
        if (item.imageCount > 0) {
            Spacer(Modifier.padding(vertical = Dimens.spaceSmall))
            Text("随附 ${item.imageCount} 张截图", style = MaterialTheme.typography.bodySmall, color = ThemeAccessors.colors.textSecondary)
        }
        // A blank reply is treated the same as no reply, so the reply box is drawn only when there
        // is actual text.
        item.reply?.takeIf { it.isNotBlank() }?.let { reply ->
            Spacer(Modifier.padding(vertical = Dimens.spaceSmall))
            // The rounded surfaceVariant background sets the official reply apart from the user's
            // own text above it.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(ThemeAccessors.colors.surfaceVariant, RoundedCornerShape(Corners.medium))
                    .padding(Dimens.spaceMedium),
            ) {
                Text("官方回复", style = MaterialTheme.typography.bodySmall, color = ThemeAccessors.colors.accent, fontWeight = FontWeight.Medium)
                Text(reply, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** One row of the list, under the name FeedbackHistoryItems draws it by. */
@Composable
fun FeedbackHistoryItem(item: MineItem, modifier: Modifier = Modifier) {
    // Wrapping the row in a Box lets a caller's modifier apply outside the row's own background
    // and padding.
    Box(modifier) { FeedbackHistoryRow(item) }
}
