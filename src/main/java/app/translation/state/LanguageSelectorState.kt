/*
 * Holds the language picker's inputs and works out which source and target pair is actually used.
 * The pair is fixed when the entry is not advertised. Otherwise the requested pair is used unless
 * ready capabilities reject it, in which case the capabilities' default pair is used.
 */
package app.translation.state

import app.model.LanguageCapabilityStatus
import app.model.LanguageCapabilities
import app.model.Ready

data class LanguageSelectorState(
    val entryAdvertised: Boolean,
    val status: LanguageCapabilityStatus,
    val requestedSource: String,
    val requestedTarget: String,
    val pendingConfirmation: Pair<String, String>?,
) {
    /**
     * Null unless the status is Ready, and also null when Ready carries null capabilities.
     */
    val capabilities: LanguageCapabilities? get() = (status as? Ready)?.capabilities

    fun effectivePair(): Pair<String, String> =
        when {
            !entryAdvertised -> Pair("ru", "zh")
            status !is Ready -> Pair(
                requestedSource,
                requestedTarget,
            )
            // Null capabilities count as support, because null != false. For example, Ready with
            // null capabilities keeps requestedSource and requestedTarget.
            status.capabilities?.supports(requestedSource, requestedTarget) != false -> Pair(
                requestedSource,
                requestedTarget,
            )
            else -> status.capabilities!!.resolveDefaultPair().let { session ->
                Pair(
                    session.source,
                    session.target,
                )
            }
        }

    override fun toString(): String =
        "LanguageSelectorUi(entryAdvertised=$entryAdvertised, status=$status, requestedSource=$requestedSource" +
            ", requestedTarget=$requestedTarget, pendingConfirmation=$pendingConfirmation)"
}
