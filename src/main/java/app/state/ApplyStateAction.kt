package app.state

import androidx.compose.runtime.saveable.SaveableStateRegistry as Mode
import androidx.compose.runtime.saveable.Saver as Updater

/**
 * 把新的参数写进 [store]；[Store.mode] 或 [Store.value] 有变且已有 job 时，
 * 取消该 job、清空后调用 [Store.scheduleRefresh]。
 */
internal class ApplyStateAction(
    private val store: Store,
    private val update: Updater<*, *>,
    private val orientation: Mode,
    private val value: String,
    private val payload: Any?,
    private val items: Array<Any?>,
) : () -> Unit {
    override fun invoke() {
        // Identity comparison, so a distinct but equal Mode instance still counts as a change.
        val modeChanged = store.mode !== orientation
        if (modeChanged) store.mode = orientation
        val valueChanged = (store.value != value).also { if (it) store.value = value }
        store.updater = update
        store.payload = payload
        store.items = items
        val job = store.job
        // Only a mode or value change restarts a pending job; new updater, payload or items alone
        // never do.
        if (job != null && (valueChanged || modeChanged)) {
            job.unregister(); store.job = null; store.scheduleRefresh()
        }
    }
}
