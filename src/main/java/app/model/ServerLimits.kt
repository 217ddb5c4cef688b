/*
 * Holds the quota values read from hello.ok. The three always-present limits are Int, while
 * maxContextChars and resumeWindowSecs are null when the frame leaves them out. Equality compares
 * all five fields, so null equals null but null never equals 0.
 */
package app.model

/** 服务端配额。 */
public class ServerLimits(
    public val maxSessionMinutes: Int,
    public val maxTerms: Int,
    public val maxAudioFrameBytes: Int,
    public val maxContextChars: Int?,
    public val resumeWindowSecs: Int?,
) {
    public override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ServerLimits) return false
        val that = other
        if(this.maxSessionMinutes != that.maxSessionMinutes) return false
        if(this.maxTerms != that.maxTerms) return false
        if(this.maxAudioFrameBytes != that.maxAudioFrameBytes) return false
        if(this.maxContextChars != that.maxContextChars) return false
        if(this.resumeWindowSecs != that.resumeWindowSecs) return false
        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, and a null field contributes
     * 0. Example: 60, 2, 0, null, null gives 60, then 31*60+2=1862, then 57722, then 1789382, then
     * 55470842.
     */
    public override fun hashCode(): Int {
        var result = this.maxSessionMinutes
        result = 31 * result + (this.maxTerms).hashCode()
        result = 31 * result + (this.maxAudioFrameBytes).hashCode()
        result = 31 * result + (this.maxContextChars.hashCode())
        result = 31 * result + (this.resumeWindowSecs.hashCode())
        return result
    }

    public override fun toString(): String = "ServerLimits(maxSessionMinutes=" + this.maxSessionMinutes + ", maxTerms=" + this.maxTerms + ", maxAudioFrameBytes=" + this.maxAudioFrameBytes + ", maxContextChars=" + this.maxContextChars + ", resumeWindowSecs=" + this.resumeWindowSecs + ")"

    public companion object
}
