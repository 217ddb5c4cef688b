/*
 * Draws a tappable full-width row that calls the onMallClick callback supplied at construction.
 * The row holds a label, a secondary description and an arrow glyph, and keeps no state of its
 * own.
 */
package app.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.language.AppColors
import app.ui.language.Dimens
import theme.g
import theme.k
import theme.l
import theme.o
import theme.t
import theme.u
import theme.Sizes

/**
 * 商城入口卡：整行可点击，文案 + 箭头。点击时调用 onMallClick。
 */
class MallEntryCard(
    private val onMallClick: () -> Unit,
    private val theme: AppColors,
) {
    @Composable
    fun Content() {
        // clickable comes before padding in the chain, so the padded area is part of the touch
        // target. sizeIn keeps the row at least Sizes.minRowHeight tall even when the text is
        // short.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onMallClick() }
                .sizeIn(minHeight = Sizes.minRowHeight)
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets this label absorb the free width, which pushes the description and
            // arrow to the row's end.
            Text(text = "商城", modifier = Modifier.weight(1f), style = MaterialTheme.typography.k)
            Text(text = "点数与套餐", color = theme.textSecondary, style = MaterialTheme.typography.l)
            Spacer(modifier = Modifier.size(Dimens.spaceMedium))
            Text(text = "›", color = theme.textSecondary, style = MaterialTheme.typography.g)
        }
    }
}
