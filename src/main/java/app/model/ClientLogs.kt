package app.model

/** client.log frames the live session sends back to the server. */
object ClientLogs {
    fun warn(event: String, detail: String?): ClientLog = ClientLog("warn", event, detail)
}
