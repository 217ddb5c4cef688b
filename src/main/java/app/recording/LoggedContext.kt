/*
 * Pairs an Android Context with a Logger, both kept private.
 */
package app.recording

import android.content.Context
import app.error.Logger

class LoggedContext(
    private val context: Context,
    private val logger: Logger,
)
