/*
 * Caches a language capability table fetched from a settings repository and publishes each outcome
 * on a StateFlow of CapabilityState. loadIfNeeded runs under a mutex: it reuses the cached table
 * while it is within the TTL, and otherwise fetches, parses and stores the table with its fetch
 * time before emitting a fresh Ready. Fetch and parse failures go through emitStatus, which keeps
 * any earlier table and reports it as a Ready with a stale reason, or as Unavailable when nothing
 * has been cached yet.
 */
package app.language

import app.error.Clock
import app.error.Logger
import app.error.SilentLogger
import app.language.parser.CapabilityParser
import app.model.CapabilityState
import app.model.ErrorCodes
import app.model.InitialState
import app.model.LanguageCapabilities
import app.model.MalformedFrameException
import app.model.Ready
import app.model.Unavailable
import app.navigation.LiveSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 语言能力缓存管理器。
 *
 * 职责：
 *  - 从 [LiveSettingsRepository] 拉取语言能力表，转成 [LanguageCapabilities]；
 *  - 按 TTL（10 分钟）缓存命中结果，TTL 内且未强制时不重复拉取；
 *  - 对 UI 暴露统一的 [CapabilityState]。
 *
 * 关键不变量：
 *  - 任何拉取失败都不会清空已缓存的 [cachedCapabilities]。
 */
class CapabilityLoader(
    private val source: LiveSettingsRepository,
    private val clock: Clock
) {

    companion object {
        /** TTL = 10 分钟。 */
        const val DEFAULT_TTL_MS: Long = 600_000L
    }

    /**
     * Always equal to the default, so every instance uses the same ten-minute window.
     */
    private val ttlMs: Long = DEFAULT_TTL_MS

    private val logger: Logger = SilentLogger
    private val mutex = Mutex()

    private val _state = MutableStateFlow<CapabilityState>(InitialState)
    val state: StateFlow<CapabilityState> = _state.asStateFlow()

    private var cachedCapabilities: LanguageCapabilities? = null
    /**
     * A value of -1 means no successful fetch yet, and both age computations check for it before
     * subtracting.
     */
    private var lastFetchAtMs: Long = -1L

    /**
     * 拉取语言能力；未强制且缓存仍在 TTL 内时直接返回缓存结果。
     * @param force 强制无视 TTL 缓存
     */
    suspend fun loadIfNeeded(force: Boolean): CapabilityState {
        // The mutex keeps concurrent loadIfNeeded callers from fetching at once and keeps the
        // cache and timestamp in step; the early returns inside withLock leave loadIfNeeded
        // directly, and the lock is still released.
        return mutex.withLock {
            val nowMs = clock.currentTimeMillis()
            // The window is inclusive: with a fetch at 1_000 ms, a call at 601_000 ms has age
            // 600_000 and is served from cache, while a call at 601_001 ms fetches again.
            if (!force && cachedCapabilities != null && lastFetchAtMs >= 0 && nowMs - lastFetchAtMs <= ttlMs) {
                return Ready(
                    capabilities = cachedCapabilities!!,
                    fromCache = true,
                    ageMs = nowMs - lastFetchAtMs,
                    staleReason = null).also { _state.value = it }
            }

            // The network fetch happens while the lock is held, so waiting callers see its result
            // rather than fetching in parallel.
            val response = source.fetchCapabilities()

            val payload = response.payload
            if (payload == null) {
                val code = response.error?.code
                val reason = response.error?.displayMessage() ?: "未知原因"
                logger.logError(
                    "LanguageCapabilities",
                    "语言能力拉取失败（原始信息）：code=$code display=$reason",
                    null
                )
                // humanMessage is used only for codes listed in ErrorCodes.all; an unlisted code
                // gets the generic no-capabilities text, and a missing code gets the
                // unknown-reason text.
                val human = code?.let {
                    ErrorCodes.humanMessage(it).takeIf { _ -> it in ErrorCodes.all } ?: "服务端没有返回可用的语言能力"
                } ?: "未知原因"
                return emitStatus("拉取失败：$human")
            }

            // Only MalformedFrameException is turned into a status; any other exception leaves
            // this method with the cache unchanged.
            val parsed = try {
                CapabilityParser.parseCapabilities(payload)
            } catch (e: MalformedFrameException) {
                logger.logError("LanguageCapabilities", "语言能力表不合规（原始信息）：${e.message}", null)
                return emitStatus("服务端返回的能力表不合规（格式不是我们认的）")
            }

            // The cache and its timestamp change only after a successful parse, so a failure never
            // replaces a good table.
            cachedCapabilities = parsed
            lastFetchAtMs = nowMs
            Ready(capabilities = parsed, fromCache = false, ageMs = 0L, staleReason = null).also { s ->
                _state.value = s
                logger.log(
                    "LanguageCapabilities",
                    "语言能力已就绪：${parsed.sources.size} 源 / ${parsed.targets.size} 目标 / " +
                            "${parsed.pairs.size} 对，默认 ${parsed.resolveDefaultPair().source} → " +
                            "${parsed.resolveDefaultPair().target}"
                )
            }
        }
    }

    /**
     * 发布一条带提示文案的状态：尚无缓存时为 [Unavailable]，否则为带该文案的缓存 [Ready]。
     */
    fun emitStatus(label: String): CapabilityState {
        val cur = cachedCapabilities
        if (cur == null) {
            val unavailable = Unavailable(label)
            _state.value = unavailable
            return unavailable
        }
        // Clamping to zero keeps the age from going negative if the clock reads earlier than the
        // stored fetch time.
        val age = if (lastFetchAtMs >= 0) (clock.currentTimeMillis() - lastFetchAtMs).coerceAtLeast(0) else 0L
        return Ready(cur, fromCache = true, ageMs = age, staleReason = label).also { s ->
            _state.value = s
        }
    }

}
