/*
 * One function object whose kind code picks the behaviour: discard a PcmTarget, summarize entries,
 * set ignoreUnknownKeys, or cast; other kinds echo the argument.
 */
package app.recording

import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.json.JsonBuilder

/** 几个单参数函数合在一个类里，按 [kind] 区分。*/
class RecordingLambda(private val kind: Int) : (Any?) -> Any? {
    /**
     * Hard casts throw ClassCastException on a mismatched argument; AS_DISPATCHER alone yields
     * null when the element is not of that type.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        TO_UNIT -> {
            p1 as PcmTarget
            Unit
        }
        SUMMARIZE -> summarize(p1 as List<RecordingEntry>)
        CONFIGURE_JSON -> {
            (p1 as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        EMPTY_PREFERENCES -> {
            p1 as j1.b_2
            n1.b_2(true)
        }
        AS_DISPATCHER -> (p1 as CoroutineContext.Element) as? w5.r_2
        else -> p1
    }

    companion object {
        const val TO_UNIT = 0
        const val SUMMARIZE = 1
        const val CONFIGURE_JSON = 2
        const val EMPTY_PREFERENCES = 3
        const val AS_DISPATCHER = 4
    }
}

/** 由条目列表汇总存储用量。*/
private fun summarize(items: List<RecordingEntry>): StorageUsage =
    if (items.isEmpty()) {
        StorageUsage.EMPTY
    } else {
        val times = items.map { it.recordedAtMs }
        // Negative sizes add 0 to totalBytes. Oldest and newest are the first and last positive
        // timestamps in list order, not min and max: times [0, 500, 300] give oldest 500 and
        // newest 300.
        StorageUsage(
            count = items.size,
            totalBytes = items.sumOf { it.sizeBytes.coerceAtLeast(0L) },
            oldestAtMs = times.filter { it > 0 }.firstOrNull() ?: 0L,
            newestAtMs = times.filter { it > 0 }.lastOrNull() ?: 0L,
        )
    }
