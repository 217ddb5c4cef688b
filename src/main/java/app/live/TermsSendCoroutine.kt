/*
 * Wraps a term list in a TermSet, encodes it with TermsCodec and sends it as text; failures are
 * only logged.
 */
package app.live

import app.model.TermSet
import kotlinx.coroutines.CoroutineScope

internal suspend fun LiveController.sendTerms(terms: List<String>) {
    try {
        val cfg = TermSet(terms)
        // The encoded text goes straight to the socket, bypassing channel.sendMessage.
        channel.socket.sendText(TermsCodec.encode(cfg))
    } catch (e: Throwable) {
        logger.warn("LiveController", "term.set 发送失败", e)
    }
}

/** term.set as a job PresenterEventHandler launches. */
class TermsSendCoroutine(private val controller: LiveController, private val terms: List<String>) {
    suspend fun invoke(scope: CoroutineScope) = controller.sendTerms(terms)
}
