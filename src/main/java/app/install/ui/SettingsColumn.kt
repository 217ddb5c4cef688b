/*
 * Lays out caller-supplied content in a Column padded horizontally and vertically by the section
 * dimensions from Dimens.
 */
package app.install.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import app.ui.language.Dimens

class SettingsColumn(
    private val content: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = androidx.compose.ui.Modifier
                .padding(
                    horizontal = Dimens.sectionPaddingHorizontal,
                    vertical = Dimens.sectionPaddingVertical,
                ),
        ) {
            // content runs as a ColumnScope extension, so it can use column-only modifiers such as
            // weight and horizontal alignment.
            content()
        }
    }
}
