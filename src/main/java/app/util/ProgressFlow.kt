package app.util

import androidx.activity.BackEventCompat
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow

/** One back gesture: the channel its back events arrive on. */
class ProgressHolder(val source: ReceiveChannel<BackEventCompat>)

/** The flow handed to an onBack block. */
typealias ProgressFlowWrapper = Flow<BackEventCompat>

/** The events of source as a flow; with consume, finishing the collection cancels the channel. */
fun ProgressFlow(source: ReceiveChannel<BackEventCompat>, consume: Boolean): Flow<BackEventCompat> =
    if (consume) source.consumeAsFlow() else source.receiveAsFlow()

/** flow with onCollect run once a collection of it completes. */
fun ProgressFlowWrapper(flow: Flow<BackEventCompat>, onCollect: () -> Unit): ProgressFlowWrapper =
    flow.onCompletion { onCollect() }
