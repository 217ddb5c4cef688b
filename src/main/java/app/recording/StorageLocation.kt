package app.recording

/** Where new recordings are written: the system Recordings or Music folder, or a folder the user picked. */
enum class StorageLocation(val id: String, val label: String, val hint: String) {
    RECORDINGS("recordings", "录音（Recordings 文件夹）", "存到手机的 Recordings 文件夹，系统「录音」应用能看到。"),
    MUSIC("music", "音乐（Music 文件夹）", "存到手机的 Music 文件夹，音乐播放器能看到。"),
    SAF_TREE("saf_tree", "自选目录…（系统目录选择器）", "存到你用系统目录选择器挑的文件夹。");

    companion object {
        val ALL: List<StorageLocation> = entries
    }
}
