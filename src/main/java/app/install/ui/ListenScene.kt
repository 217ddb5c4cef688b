package app.install.ui

/** Where the audio comes from; [key] is the stored scene id. */
enum class ListenScene(val key: String, val label: String) {
    CLASSROOM("classroom", "课堂"),
    MEETING("meeting", "会议"),
    MEDIA("media", "影音");

    companion object {
        fun of(key: String?): ListenScene = entries.firstOrNull { it.key == key } ?: CLASSROOM
    }
}
