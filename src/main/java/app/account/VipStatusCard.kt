/*
 * Renders the membership row: a column with a title and detail line, a coloured status label and,
 * for non-members, a button that runs onOpenVip. The isVip flag decides every branch. expireDate
 * is read only for members, and only when it is not blank.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.language.AppColors
import theme.AppTheme
import app.ui.language.ButtonShape
import app.ui.language.Dimens
import theme.g
import theme.k
import theme.l
import theme.o
import theme.t
import theme.u
import theme.TextSizes
import theme.statusActive
import theme.statusInactive

/**
 * VIP 状态卡：标题 + 权益说明 + 开通状态，普通用户另显示开通按钮。
 */
class VipStatusCard(
    private val isVip: Boolean,
    private val theme: AppColors,
    private val onOpenVip: () -> Unit,
    private val expireDate: String?,
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                val title = if (isVip) "VIP 会员" else "普通用户"
                Text(text = title, fontWeight = FontWeight.u, style = MaterialTheme.typography.k)

                // Non-members always get the upgrade hint, whatever expireDate holds. Members with
                // a non-blank expireDate see it inside the expiry sentence. Members whose date is
                // null or blank fall back to 已开通.
                val detail = if (!isVip) {
                    "开通 VIP 可获得更多点数"
                } else if (!expireDate.isNullOrBlank()) {
                    "有效期至 $expireDate · 到期自动转为普通用户"
                } else {
                    "已开通"
                }
                Text(text = detail, color = theme.textSecondary, style = MaterialTheme.typography.l)
            }

            // The label text and its colour follow the same flag: statusActive for members and
            // statusInactive otherwise. Its font size is replaced with TextSizes.badge, and the
            // rest of typography.o is kept.
            val btnLabel = if (isVip) "已开通" else "未开通"
            Text(
                text = btnLabel,
                color = if (isVip) theme.statusActive else theme.statusInactive,
                style = MaterialTheme.typography.o.copy(fontSize = TextSizes.badge),
            )

            // The spacer sits inside this branch, so members get no trailing gap after the label.
            // The button's colours come from AppTheme.colors, not from the theme passed in.
            if (!isVip) {
                Spacer(modifier = Modifier.size(Dimens.spaceMedium))
                Button(
                    onClick = onOpenVip,
                    shape = RoundedCornerShape(ButtonShape.cornerRadius),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppTheme.colors.primary,
                        contentColor = AppTheme.colors.onPrimary,
                    ),
                ) { Text("开通 VIP") }
            }
        }
    }
}
