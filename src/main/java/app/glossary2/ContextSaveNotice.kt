package app.glossary2

import app.error.Result

/**
 * The default-context pane's notice for the outcome of saving it to the account: saved, or the
 * reason it was refused (for example AUTH_REQUIRED when signed out).
 */
fun contextSaveNotice(result: Result<Unit>): Notice =
    result.error?.let { Notice(it.displayMessage, false) } ?: Notice("已保存", true)
