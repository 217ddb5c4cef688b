package app.history

/** A message for the history screen; [ok] tells whether it reports success. */
data class HistoryMessage(val text: String, val ok: Boolean) {
    val isError: Boolean get() = !ok
}
