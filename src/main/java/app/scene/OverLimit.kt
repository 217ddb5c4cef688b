package app.scene

/**
 * The selected preset's term count exceeds the server's hotword ceiling.
 * The terms are not silently truncated; the warning is shown to the user instead.
 *
 * @property preset   the over-limit preset.
 * @property maxTerms the server's hotword ceiling.
 * @property excess   how many terms over the ceiling ([ScenePreset.terms] size - [maxTerms]).
 */
data class OverLimit(
    val preset: ScenePreset,
    val maxTerms: Int,
    val excess: Int,
) : PresetCheck {
    /** A plain-language warning for the scene picker. */
    val warningText: String get() =
        "这个场景的热词有 ${preset.terms.size} 条，超过服务端的上限" +
            "（$maxTerms 条）共 $excess 条。我们不会替你偷偷截断：请减少热词，或换一个场景。"
}
