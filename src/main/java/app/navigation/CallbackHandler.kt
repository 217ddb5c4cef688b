/*
 * Returns a callback chosen by index. Index 0 turns a File into a FileProvider content Uri. Index
 * 1 records a signed-in email and refreshes the session. Any other index stores a string as the
 * settings JSON.
 */
package app.navigation

import androidx.core.content.FileProvider
import java.io.File
import app.auth2.LoggedIn

fun CallbackHandler(
    i: Int,
    appState: AppContainer
): (Any?) -> Any {
    return when (i) {
        0 -> { o ->
            val file = o as File
            val context = appState.context
            // The authority is the package name plus ".fileprovider", which must match the
            // provider the app declares.
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        }

        1 -> { o ->
            val email = o as String
            val session = appState.preferences
            session.state.value = LoggedIn(email, null)
            session.logger.info("AuthSession", "登录态已建立（$email）")
            session.refreshSession()
            appState.preferences.refreshSession()
            Unit
        }

        else -> { o ->
            appState.settingsJson.value = o as String
            Unit
        }
    }
}
