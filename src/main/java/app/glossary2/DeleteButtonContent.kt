/*
 * Draws the content of a delete button: one text label in the theme's error color.
 */
package app.glossary2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.language.AppColors

@Composable
internal fun RowScope.DeleteButtonContent(colors: AppColors) {
    Text("删除", color = colors.error)
}
