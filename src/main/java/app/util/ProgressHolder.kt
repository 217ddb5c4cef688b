package app.util

import androidx.activity.BackEventCompat
import kotlinx.coroutines.channels.ReceiveChannel

/** One back gesture: the channel its back events arrive on. */
class ProgressHolder(val source: ReceiveChannel<BackEventCompat>)
