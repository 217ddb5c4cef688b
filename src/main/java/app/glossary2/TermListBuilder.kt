package app.glossary2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.ui.language.AppColors

/**
 * Lazy list content that adds one ItemRow per row, passing every row the same callbacks and
 * shared field states.
 */
internal class TermListBuilder(
    private val terms: List<TermRow>,
    private val onEdit: (TermRow?) -> Unit,
    private val onDelete: (TermRow) -> Unit,
    private val colors: AppColors,
    private val termState: MutableState<String>,
    private val translationState: MutableState<String>,
    private val sourceState: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(p: LazyListScope) {
        // Keying by term keeps each row's state with its term across reordering; two rows with the
        // same term would collide, which lazy lists reject.
        p.items(terms.size, key = { index -> terms[index].term }) { index ->
            with(ItemRow(terms, onEdit, onDelete, colors, termState, translationState, sourceState)) { invoke(index) }
        }
    }
} // class TermListBuilder
