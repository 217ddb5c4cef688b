package app.model

/** The states a session.state frame reports. */
enum class ServerState(val wire: String) {
    CONNECTING("connecting"),
    LISTENING("listening"),
    LAGGING("lagging"),
    PAUSED("paused"),
    DEGRADED("degraded"),
    ENDED("ended");

    companion object {
        /** Null for a state this client does not know. */
        fun fromWire(wire: String): ServerState? = entries.firstOrNull { it.wire == wire }
    }
}
