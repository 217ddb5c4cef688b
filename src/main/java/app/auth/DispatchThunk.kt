package app.auth

import app.auth2.StoredTokens
import app.auth2.TokenStore
import app.session.SessionErrorState
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** 按 [kind] 分派的无参回调；[target] 是各分支要用到的对象。 */
class DispatchThunk(
    val kind: Int,
    val target: Any?,
) : () -> Any? {

    /**
     * Each kind expects its own target type, and a mismatch throws ClassCastException. Any kind
     * other than 0 to 5 returns the target as a Float.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val serializer = target as PolymorphicSerializer<*>
            val storage = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                *emptyArray(),
                builder = DispatchFunction(0, serializer) as ClassSerialDescriptorBuilder.() -> Unit,
            )
            // The library pairs the descriptor with the base class internally; only the
            // descriptor is reachable here.
            storage
        }
        1 -> {
            val descriptor = target as SerialDescriptor
            descriptor.serialName.hashCode()
        }
        2 -> {
            val store = target as TokenStore
            // 凭据读不出来时按未登录处理，并带上需要重新登录的提示
            runCatching {
                // Any exception from loading or reading is turned into a signed-out state with a
                // re-login hint. Only the exception's class name is logged and shown, never its
                // message.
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

            // An empty visible list gives index -1 and offset 0 for both ends.
            val firstIndex = firstVisibleItem?.index ?: -1
            val firstOffset = firstVisibleItem?.offset ?: 0
            val lastIndex = lastVisibleItem?.index ?: -1
            // The end offset is offset plus size, so 120 and 40 give 160.
            val lastOffset =
                if (lastVisibleItem != null) lastVisibleItem.offset + lastVisibleItem.size else 0

            SessionErrorState(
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
            val launcher = target as ActivityResultLauncher<PickVisualMediaRequest>
            val mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
            val request = PickVisualMediaRequest(mediaType)
            launcher.launch(request)
            Unit
        }
        else -> {
            target as Float
        }
    }
}
