package app.navigation

/** Names a write-probe file from the clock and a fresh id. */
class DefaultValueFactory(private val clock: () -> Long, private val ids: () -> String) : () -> String {
    override fun invoke(): String = "probe-${clock()}-${ids()}.wav"
}
