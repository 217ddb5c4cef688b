package app.recording

/** How long recordings are kept before the cleanup removes them; [days] null keeps them. */
enum class RetentionPolicy(val code: String, val label: String, val days: Int?) {
    DAYS_7("7d", "7 天", 7),
    DAYS_30("30d", "30 天", 30),
    DAYS_90("90d", "90 天", 90),
    FOREVER("forever", "一直保留", null);

    companion object {
        val DEFAULT = DAYS_30
        val ALL: List<RetentionPolicy> = entries

        fun fromKey(key: String?): RetentionPolicy = findTier(key)
    }
}
