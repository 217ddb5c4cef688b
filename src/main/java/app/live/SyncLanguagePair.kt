package app.live

import app.model.LanguagePairRef

/** Saves the pair the server fell back to, so the next start asks for it. */
class SyncLanguagePair(private val presenter: LivePresenter, private val requested: LanguagePairRef) {
    suspend fun run() {
        presenter.cloudClient.updateLanguages(requested.source, requested.target)
        presenter.publishState()
    }
}
