package n1

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** Empty preferences; [startFrozen] true is the read-only kind [emptyPreferences] gives. */
@Suppress("UNUSED_PARAMETER")
fun b_2(startFrozen: Boolean): Preferences = emptyPreferences()
