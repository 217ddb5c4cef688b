/*
 * Pairs an Android Context with a Clock for the update code.
 */
package app.update

import android.content.Context
import app.error.Clock

class UpdateEnvironment(val context: Context, val clock: Clock) {
    private companion object
}
