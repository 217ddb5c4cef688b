/*
 * The final message of a session: a reason string plus the aggregate stats. Equality needs the
 * same reason and stats that are equal under SessionStats.equals.
 */
package app.model

public class SessionEnded(
    public val reason: String,
    public val stats: SessionStats,
) {
    public override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is SessionEnded) return false
        val otherReason = other.reason
        if(this.reason != otherReason) return false
        if(!this.stats.equals(other = other.stats)) return false
        return true
    }

    /**
     * reason is hashed first, then multiplied by 31 and added to the stats hash. The order
     * matters: swapping the operands changes the result, though equality would be unaffected.
     */
    public override fun hashCode(): Int = (this.reason.hashCode() * 31 + this.stats.hashCode())

    public override fun toString(): String = "SessionEnded(reason=" + this.reason + ", stats=" + this.stats + ")"
}
