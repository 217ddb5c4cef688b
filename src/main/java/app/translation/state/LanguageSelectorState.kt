package app.translation.state

import P3.l_2
import app.model.CapabilityState
import app.model.LanguageCapabilities
import app.model.Ready

data class LanguageSelectorState(
    val entryAdvertised: Boolean,
    val status: CapabilityState,
    val requestedSource: String,
    val requestedTarget: String,
    val pendingConfirmation: l_2<String, String>?,
) {
    val translationSession: LanguageCapabilities? get() = (status as? Ready)?.capabilities

    /**
     * Order matters: an unadvertised entry forces ru/zh; before Ready, the requested pair stands;
     * after that it stands only if it is supported.
     */
    val resolvedLanguagePair: l_2<String, String>
        get() = when {
            !entryAdvertised -> l_2("ru", "zh")
            status !is Ready -> l_2(
                requestedSource,
                requestedTarget,
            )
            // The != false check also keeps the request when capabilities are null, so the !!
            // below never sees null.
            status.capabilities?.supports(requestedSource, requestedTarget) != false -> l_2(
                requestedSource,
                requestedTarget,
            )
            else -> status.capabilities!!.resolveDefaultPair().let { session ->
                l_2(
                    session.source,
                    session.target,
                )
            }
        }

    override fun toString(): String =
        "LanguageSelectorUi(entryAdvertised=$entryAdvertised, status=$status, requestedSource=$requestedSource" +
            ", requestedTarget=$requestedTarget, pendingConfirmation=$pendingConfirmation)"
}
