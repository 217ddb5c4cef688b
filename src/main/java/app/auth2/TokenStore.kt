/*
 * Holds the access and refresh tokens as state flows seeded once at construction from the
 * DispatchThunk read, whose hint explains a failed read. Writes and clears go to the private
 * "auth_tokens" SharedPreferences through a lazily built TokenFile. saveTokens writes only to
 * storage, while clear also nulls both flows.
 */
package app.auth2

import android.content.Context
import android.content.SharedPreferences
import app.auth.DispatchThunk
import kotlinx.coroutines.flow.MutableStateFlow

/** 本机凭据：内存里的两个 token，落盘在应用私有的存储里。 */
class TokenStore(context: Context) {
    /**
     * Lazy, so the preferences are opened on first use.
     */
    val load: Lazy<TokenFile> = lazy { TokenFile(context.getSharedPreferences("auth_tokens", Context.MODE_PRIVATE)) }

    // 启动时读一次；读不出来按未登录处理，hint 说明原因
    private val stored = DispatchThunk(2, this)() as StoredTokens
    val hint: String? = stored.hint
    val access = MutableStateFlow(stored.access)
    val refresh = MutableStateFlow(stored.refresh)

    /**
     * A snapshot of the flows; its hint is always null.
     */
    fun current(): StoredTokens = StoredTokens(access.value, refresh.value, null)

    fun saveTokens(access: String, refresh: String) = load.value.write(access, refresh)

    fun clear() {
        load.value.write(null, null)
        access.value = null
        refresh.value = null
    }
}

class TokenFile(private val prefs: SharedPreferences) {
    fun read() = StoredTokens(prefs.getString("access", null), prefs.getString("refresh", null), null)

    fun write(access: String?, refresh: String?) {
        // commit() writes synchronously. Putting a null string removes that key, so clear leaves
        // both absent.
        prefs.edit().putString("access", access).putString("refresh", refresh).commit()
    }
}

data class StoredTokens(val access: String?, val refresh: String?, val hint: String?)
