/*
 * Holds numbered zero-argument callbacks, each reading or acting on the captured [target]. One
 * branch passes a Polymorphic name and DispatchFunction kind 0 to o0.c_2.d and wraps the result;
 * another loads stored tokens with a logged-out fallback. Others record a lazy list's visible
 * range, read a State as Int, start a media picker, or return the target as a Float. Each kind
 * expects its own target type, and any kind above 5 takes the Float branch.
 */
package app.auth

import app.auth2.StoredTokens
import app.auth2.TokenStore
import app.session.ListScrollPosition
import android.util.Log
import androidx.activity.result.PickVisualMediaRequest
import c.K
import F5.a_3
import H5.k
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

/** 按 [kind] 分派的无参回调；[target] 是各分支要用到的对象。 */
class DispatchThunk(
    val kind: Int,
    val target: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val serializer = target as F5.g_2<*>
            // The same serializer goes to the DispatchFunction callback, which uses its class name
            // to name the value entry.
            val storage = o0.c_2.d(
                "kotlinx.serialization.Polymorphic",
                H5.c_2.a,
                emptyArray(),
                DispatchFunction(0, serializer),
            )

            H5.b_2(storage, serializer.a_3)
        }
        1 -> {
            val descriptor = target as H5.h_2
            J5.d0_2.e(descriptor, descriptor.k)
        }
        2 -> {
            val store = target as TokenStore
            // 凭据读不出来时按未登录处理，并带上需要重新登录的提示
            runCatching {
                // Any failure while reading, including one raised while resolving store.load,
                // gives tokens with both values null and a message asking the user to log in
                // again. Only the exception's class name is logged.
                store.load.value.read()
            }.getOrElse { error ->
                Log.w("TokenStore", "读取凭据存储失败（按未登录处理，原因=${error::class.simpleName}）")
                StoredTokens(
                    null,
                    null,
                    "本机的加密凭据读不出来（${error::class.simpleName}）：需要重新登录一次",
                )
            }
        }
        3 -> {
            val info = (target as LazyListState).layoutInfo
            val visibleItems = info.visibleItemsInfo
            val firstVisibleItem = visibleItems.firstOrNull()
            val lastVisibleItem = visibleItems.lastOrNull()

            // With no visible items both indices are -1 and both offsets 0, so an empty list
            // yields (-1, 0, -1, 0) alongside the total count and the viewport bounds.
            val firstIndex = firstVisibleItem?.index ?: -1
            val firstOffset = firstVisibleItem?.offset ?: 0
            val lastIndex = lastVisibleItem?.index ?: -1
            // The end offset is offset plus size, so offset 120 and size 40 give 160.
            val lastOffset =
                if (lastVisibleItem != null) lastVisibleItem.offset + lastVisibleItem.size else 0

            ListScrollPosition(
                info.totalItemsCount,
                firstIndex,
                firstOffset,
                lastIndex,
                lastOffset,
                info.viewportStartOffset,
                info.viewportEndOffset,
            )
        }
        4 -> {
            val state = target as State<*>
            (state.value as Number).toInt()
        }
        5 -> {
            val launcher = target as c.g_2<e.g_2>
            val mediaType = f.d_2.a
            val request = PickVisualMediaRequest(mediaType)
            launcher.K(request)
            Unit
        }
        else -> {
            // Returns the captured value itself; a target that is not a Float throws
            // ClassCastException.
            target as Float
        }
    }
}
