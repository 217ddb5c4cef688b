package app.live

/** Where a live session stands; IDLE before the first connect. */
enum class LivePhase { IDLE, CONNECTING, LISTENING, LAGGING, PAUSED, DEGRADED, ENDED }
