package app.ui.language

import androidx.compose.runtime.MutableState
import app.model.LanguageCapabilities
import app.model.LanguageOption
import app.util.targetsFor

// Language selector actions. kind 0: check the tapped source against the current
// target, else fall back to the first option paired with the tapped source.
// kind 1: check the current source against the tapped target, no fallback.
// Any other kind resets the three text states and calls the callback with null.
internal class PairSelectionAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : () -> Unit {
    /**
     * Argument order differs from the primary constructor: the option goes to second and the
     * current source to third, which is the layout kind 1 reads.
     */
    constructor(
        capabilities: LanguageCapabilities,
        current: String,
        pair: LanguageOption,
        onResult: (String, String) -> Unit,
    ) : this(capabilities, pair, current, onResult, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                val pendingSource = (second as LanguageOption).code; val capabilities = first as LanguageCapabilities; val currentTarget = third as String
                // If the tapped source cannot pair with the current target, the first listed
                // partner for that source becomes the target. An empty list means the callback is
                // not called.
                val result = if (capabilities.supports(pendingSource, currentTarget)) pendingSource to currentTarget
                else targetsFor(capabilities, pendingSource).firstOrNull()?.let { pendingSource to it.code }
                if (result != null) (fourth as (String, String) -> Unit)(result.first, result.second)
            }
            1 -> {
                val pendingTarget = (second as LanguageOption).code; val capabilities = first as LanguageCapabilities; val currentSource = third as String
                // An unsupported pair gives null, so the callback is not called and the selection
                // stays as it was.
                val result = if (capabilities.supports(currentSource, pendingTarget)) currentSource to pendingTarget
                else null
                if (result != null) (fourth as (String, String) -> Unit)(result.first, result.second)
            }
            else -> {
                (second as MutableState<String>).value = "\u0000new"
                (third as MutableState<String>).value = ""
                (fourth as MutableState<String>).value = ""
                (first as (Any?) -> Any?).invoke(null)
            }
        }
    }
}
