/*
 * Draws one term-list entry inside a lazy list item scope, taking the row at the given index from
 * items. The edit action copies the row's term, translation and source label into three shared
 * MutableState inputs and passes the row to setEditing. The delete action calls onDelete and then
 * clears editing with null. Text colors come from the passed AppColors.
 */
package app.glossary2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.language.AppColors
import app.ui.language.Corners
import app.ui.language.Dimens
import app.ui.language.ModuleDivider

// One entry of the term list: the term pair, its source, and the edit and delete actions.
class ItemRow(
    private val items: List<TermRow>,
    private val setEditing: (TermRow?) -> Unit,
    private val onDelete: (TermRow) -> Unit,
    private val colors: AppColors,
    private val termInput: MutableState<String>,
    private val translationInput: MutableState<String>,
    private val sourceInput: MutableState<String>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within the bounds of items, or the list lookup throws
        // IndexOutOfBoundsException.
        val row = items[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column the width left after the two buttons, so the
            // buttons sit at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(row.term + " \u2192 " + row.translation, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
                // The source label uses the highlight color when fromAi is true and secondaryText
                // otherwise.
                Text(row.sourceLabel, color = if (row.fromAi) colors.highlight else colors.secondaryText, style = MaterialTheme.typography.bodySmall)
            }
            // Any composable reading the three input states shows this row's values once they are
            // set here.
            TextButton(
                onClick = {
                    setEditing(row)
                    termInput.value = row.term
                    translationInput.value = row.translation
                    sourceInput.value = row.sourceLabel
                },
                shape = RoundedCornerShape(Corners.radius)
            ) { EditButton() }
            // Editing is cleared after every delete, even if a different row was being edited.
            TextButton(
                onClick = {
                    onDelete(row)
                    setEditing(null)
                },
                shape = RoundedCornerShape(Corners.radius)
            ) { DeleteButtonContent(colors) }
        }
        // A divider follows every entry, including the last one.
        ModuleDivider()
    }
}
