package app.state

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * A remembered saveable value: the [registry] and key ([value]) it is registered under,
 * its saver ([updater]), the value itself ([payload]), the inputs it was remembered with ([items])
 * and its registry entry ([job]). [scheduleRefresh] registers it again.
 */
internal abstract class Store(
    var registry: SaveableStateRegistry?,
    var value: String,
    var updater: Saver<*, *>,
    var payload: Any?,
    var items: Array<Any?>,
) : SaverScope {
    var job: SaveableStateRegistry.Entry? = null

    abstract fun scheduleRefresh()
}

/**
 * Saved states by key: [base] holds the states restored, [entries] the keys shown now, each with
 * the registry its state is saved from.
 */
internal class StateMap(val base: Map<Any?, Any?>) {
    val entries: MutableMap<Any?, Entry> = LinkedHashMap()

    /** A key shown now: [provider] saves its state, which is kept only while [keepLast] holds. */
    class Entry(val key: Any?, val provider: SaveableStateRegistry) {
        var keepLast = true
    }
}
