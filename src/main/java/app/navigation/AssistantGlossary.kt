package app.navigation

import app.glossary.GlossaryRepository
import app.glossary2.Notice
import app.glossary2.contextSaveNotice

/**
 * The glossary as the assistant tab uses it: a confirmed term also becomes a term anchor of the
 * live session, and the default context is saved to the account.
 */
class AssistantGlossary(val repository: GlossaryRepository, private val container: AppContainer) {
    fun observeTerms() = repository.observeTerms()

    /** Confirms [term] (replacing [oldTerm]) and hands the terms to send to the live session; returns what to tell the user. */
    suspend fun addTerm(oldTerm: String?, term: String, translation: String): String {
        repository.confirmTerm(oldTerm, term, translation).terms.forEach { container.livePresenter.addPhrase(it) }
        return "已保存术语：${term.trim()}"
    }

    /** Saves the default context to the account; the notice says how that went. */
    suspend fun subscribe(defaultContext: String): Notice = contextSaveNotice(container.auth.saveDefaultContext(defaultContext))
}
