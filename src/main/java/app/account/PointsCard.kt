/*
 * Shows the remaining balance as whole points converted from a millisecond duration, with the
 * given title text beneath it. The conversion runs on each composition from remainingMillis. A
 * null duration is treated as unknown rather than as zero, and that choice selects a different
 * label.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.language.AppColors
import app.ui.language.Dimens
import theme.g
import theme.k
import theme.l
import theme.o
import theme.t
import theme.u

/**
 * 剩余点数卡：标题 + 点数显示 + 底部说明文字。
 */
class PointsCard(
    private val theme: AppColors,
    private val pointsTitle: String,
    private val remainingMillis: Long?,
) {
    @Composable
    fun Content() {
        // 1 点 = 60 秒，不足一点按一点计
        val remainPoints = remainingMillis?.let {
            // Ceiling division: adding 59,999 before dividing by 60,000 rounds any partial minute
            // up. So 1 ms gives 1 point, 60,000 ms gives 1 point and 60,001 ms gives 2 points.
            // Zero or negative values become 0.
            if (it <= 0) 0 else ((it + 59_999L) / 60_000L).toInt()
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "剩余点数", modifier = Modifier.weight(1f), style = MaterialTheme.typography.k)
                // remainPoints is null only when remainingMillis was null, so a balance of zero
                // still prints as "0 点".
                val pointsText = if (remainPoints != null) "$remainPoints 点" else "点数未知（还没读到账号信息）"
                Text(
                    text = pointsText,
                    color = theme.highlight,
                    fontWeight = FontWeight.u,
                    style = MaterialTheme.typography.g,
                )
            }

            Spacer(modifier = Modifier.size(Dimens.spaceSmall))
            Text(text = pointsTitle, color = theme.textSecondary, style = MaterialTheme.typography.l)
        }
    }
}
