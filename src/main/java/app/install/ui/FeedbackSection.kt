/*
 * Draws a feedback row with a two-line title and hint on the left and a rounded button on the
 * right whose label comes from FeedbackButton. Clicks on the button go straight to the supplied
 * onClick, and the section keeps no state of its own.
 */
package app.install.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.base.ClickAction
import app.ui.language.Corners
import app.ui.language.Dimens
import app.ui.language.ThemeAccessors

class FeedbackSection(
    private val onClick: ClickAction
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth()
                .padding(vertical = Dimens.itemPaddingVertical),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take all the width the button leaves, which pushes
            // the button to the row's end.
            Column(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                Text(text = "意见反馈", style = MaterialTheme.typography.bodyMedium)
                // The hint invites bug reports, interface suggestions and complaints, in the
                // theme's secondary text color and a smaller text style.
                Text(
                    text = "报错、界面建议、投诉都可以",
                    color = ThemeAccessors.colors.secondaryText,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Button(onClick = onClick, shape = RoundedCornerShape(Corners.button)) { FeedbackButton() }
        }
    }
}
