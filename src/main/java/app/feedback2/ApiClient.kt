package app.feedback2

import L5.k_2
import L5.n_2
import app.error.Logger
import app.error.SilentLogger

class ApiClient internal constructor(
    baseUrlValue: String,
    interceptors: List<RequestInterceptor>,
    logger: Logger,
) {
    private val baseUrl: k_2 = k_2.e

    init {
        // 仅校验 baseUrlValue 能否解析，解析失败时忽略
        try { val b = n_2(); b.e(null, baseUrlValue); b.b() } catch (e: IllegalArgumentException) { }
    }

    companion object {
        /**
         * The only way to build one outside this module, with no interceptors and SilentLogger.
         */
        fun create(baseUrl: String): ApiClient = ApiClient(
            baseUrlValue = baseUrl,
            interceptors = emptyList(),
            logger = SilentLogger,
        )
    }
}
