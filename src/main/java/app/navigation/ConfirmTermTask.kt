/*
 * Fetches glossary terms through the container's request client using url, token and format, then
 * hands the terms to the optional callback.
 */
package app.navigation

/** 拉取术语表，结果交给 [callback]。 */
internal class ConfirmTermTask(
    private val appContainer: AppContainer,
    private val url: String,
    private val token: String,
    private val format: String,
    private val callback: ActionCallback?
) {
    suspend operator fun invoke() {
        val result = appContainer.getRequestClient().getGlossary().confirmTerm(url, token, format)
        // With no callback, the fetched terms are dropped.
        callback?.invoke(result.terms)
    }
}
