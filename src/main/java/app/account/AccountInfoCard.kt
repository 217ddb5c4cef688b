/*
 * Renders one full-width account header row: a placeholder avatar built from the account name's
 * first character, then a column with the name and a membership label. All inputs are fixed at
 * construction, so the row changes only when the card is built again with new values.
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
 * 账号信息卡：首字占位头像 + 账号名 + 会员状态。
 */
class AccountInfoCard(
    private val accountName: String?,
    private val isVip: Boolean,
    private val theme: AppColors,
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 头像占位：显示账号名去掉首尾空白后的首字（大写），取不到时显示"译"。
            val initial = accountName?.trim().orEmpty().firstOrNull()?.uppercaseChar()?.toString() ?: "译"
            // For example, "  alice " trims to "alice" and gives "A". A null, empty or
            // all-whitespace name has no first character, so the fallback 译 is passed instead.
            Avatar3(initial = initial)

            Spacer(modifier = Modifier.size(Dimens.paddingVertical))

            // Weight 1 gives the text column all the width left after the avatar and spacer.
            Column(modifier = Modifier.weight(1f)) {
                // A null or blank name shows the loading text instead of an empty line, which is
                // the same case where the avatar falls back.
                val name = accountName?.takeIf { it.isNotBlank() } ?: "账号信息读取中…"
                Text(text = name, fontWeight = FontWeight.t, style = MaterialTheme.typography.k)

                val status = if (isVip) "VIP 会员" else "普通用户"
                Text(text = status, color = theme.textSecondary, style = MaterialTheme.typography.l)
            }
        }
    }
}
