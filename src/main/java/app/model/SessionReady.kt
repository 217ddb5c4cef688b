/*
 * Carries the details reported when a session becomes ready. Every field except contextSource is
 * required by the decoder; contextSource is null when absent. equals and hashCode cover all six
 * fields, so instances that differ only in contextSource are unequal.
 */
package app.model

public class SessionReady(
    public val sessionId: String,
    public val startedAtMs: Long,
    public val asrModel: String,
    public val mtModel: String,
    public val scene: String,
    public val contextSource: String?,
) {
    public override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is SessionReady) return false
        val otherSessionId = other.sessionId
        if(this.sessionId != otherSessionId) return false
        if(this.startedAtMs != other.startedAtMs) return false
        if(this.asrModel != other.asrModel) return false
        if(this.mtModel != other.mtModel) return false
        if(this.scene != other.scene) return false
        if(this.contextSource != other.contextSource) return false
        return true
    }

    /**
     * Combines the hashes in field order with the multiplier 31. startedAtMs uses Long.hashCode,
     * which folds both 32-bit halves, and a null contextSource contributes 0.
     */
    public override fun hashCode(): Int {
        var result = this.sessionId.hashCode()
        result = 31 * result + (this.startedAtMs).hashCode()
        result = 31 * result + this.asrModel.hashCode()
        result = 31 * result + this.mtModel.hashCode()
        result = 31 * result + this.scene.hashCode()
        result = 31 * result + (this.contextSource.hashCode())
        return result
    }

    public override fun toString(): String =
        "SessionReady(sessionId=" + this.sessionId + ", startedAtMs=" + this.startedAtMs + ", asrModel=" + this.asrModel + ", mtModel=" + this.mtModel + ", scene=" + this.scene + ", contextSource=" + this.contextSource + ")"
}
