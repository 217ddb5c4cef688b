/*
 * Starts and stops LiveForegroundService, passing the notification title and text as intent
 * extras; stopping needs no extras.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.error.Ok
import app.error.Result
import app.live.LiveForegroundService

/** Keeps the process in the foreground (with the microphone) while a live session runs. */
class ForegroundController(private val context: Context) {
    fun startForeground(title: String, text: String): Result<Unit> {
        val intent = Intent(context, LiveForegroundService::class.java)
            .putExtra(LiveForegroundService.EXTRA_TITLE, title)
            .putExtra(LiveForegroundService.EXTRA_TEXT, text)
        // ContextCompat picks startForegroundService or startService by API level.
        ContextCompat.startForegroundService(context, intent)
        // Returns Ok whenever the start call returns; a thrown exception propagates instead.
        return Ok(Unit)
    }

    fun stopForeground() {
        context.stopService(Intent(context, LiveForegroundService::class.java))
    }
}
