package app.state

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/**
 * 把新的参数写进 [store]；[Store.registry] 或 [Store.value] 有变且已有 job 时，
 * 取消该 job、清空后调用 [Store.scheduleRefresh]。
 */
internal class ApplyStateAction(
    private val store: Store,
    private val update: Saver<*, *>,
    private val registry: SaveableStateRegistry,
    private val value: String,
    private val payload: Any?,
    private val items: Array<Any?>,
) : () -> Unit {
    override fun invoke() {
        // Identity comparison, so a distinct but equal registry instance still counts as a change.
        val modeChanged = store.registry !== registry
        if (modeChanged) store.registry = registry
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
