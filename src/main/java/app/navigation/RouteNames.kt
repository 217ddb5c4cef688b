package app.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.sqlite.db.SupportSQLiteDatabase
import app.error.AppError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Names the route graph (NavGraphHandler) and its tasks call.

fun AppError.Companion.create(code: String, message: String, cause: Throwable? = null): AppError =
    of(code, message, cause = cause)

/** Clears a session's translations, in storage and on screen. */
@Suppress("UNCHECKED_CAST")
suspend fun launchedClear(appState: AppContainer, sessionId: String, state: MutableState<*>, tick: MutableIntState) =
    ClearTranslateTask(appState, sessionId, state as MutableState<String?>, tick).run()

/** Empties the translation of each of the session's lines (their source text stays). */
suspend fun ResumeRepository.clearTranslation(sessionId: String) = withContext(Dispatchers.IO) {
    val db: SupportSQLiteDatabase = database.openHelper.writableDatabase
    db.execSQL("UPDATE subtitle_lines SET text = '' WHERE session_id = ?", arrayOf<Any>(sessionId))
}
