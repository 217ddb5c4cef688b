/*
 * Display state for an ended session. Its text appends the duration after a separator, or nothing
 * when the duration is null or blank.
 */
package app.translation.state

data class EndedState(val durationText: String?) : DisplayState {
    override val text: String
        get() {
            val duration = durationText
                ?.takeUnless { it.isBlank() }
                ?.let { suffix -> " · 共 $suffix" }
                ?: ""
            return "已结束$duration"
        }

    override fun toString(): String = "Ended(durationText=$durationText)"
}
