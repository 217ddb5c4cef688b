package app.model

/** Server-side delay and batching of the subtitle stream. */
data class ServerTiming(val delayMs: Int, val batchSize: Int)
