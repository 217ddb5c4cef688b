/*
 * Final line state that records its text, how many tail characters were revised, and whether it
 * replaced a draft.
 */
package app.translation.state

data class FinalState(
    val revisedTailChars: Int,
    override val text: String,
    val replacedDraft: Boolean,
) : LineState {
    // Hash in text, revisedTailChars, replacedDraft order
    override fun hashCode(): Int =
        (text.hashCode() * 31 + revisedTailChars) * 31 + replacedDraft.hashCode()

    /**
     * Prints the text first, which is not the constructor order.
     */
    override fun toString(): String =
        "Final(text=$text, revisedTailChars=$revisedTailChars, replacedDraft=$replacedDraft)"
}
