/*
 * Row model for the subtitle list; its key also drives once-only entrance tracking.
 */
package app.ui.language

import app.translation.state.LineState

data class StreamItem(
    val key: String,
    val state: LineState,
    val sourceText: String,
    val playReplace: Boolean
)
