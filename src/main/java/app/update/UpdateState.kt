package app.update

/**
 * pendingInstall may be null; the other two fields are always set.
 */
data class UpdateState(val ignoredVersionCode: Int, val lastCheckAt: Long, val pendingInstall: PendingInstall?) {
    /** The repository names the status objects through this type. */
    companion object {
        val Idle = app.update.Idle
        val UpToDate = app.update.UpToDate
    }
}
