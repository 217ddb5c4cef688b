/*
 * Display state whose text reports degraded translation speed, using a fixed placeholder when the
 * reason is null or blank.
 */
package app.translation.state

data class DegradedState(val reason: String?) : DisplayState {
    override val text: String
        get() {
            val reason = reason
                ?.takeUnless { it.isBlank() }
                ?: "原因未提供"
            return "翻译速度受影响：$reason"
        }

    override fun toString(): String = "Degraded(reason=$reason)"
}
