package app.model

/** The engines a live session runs on; asr names the source languages, mt the targets. */
object LiveModels {
    val all: List<ServiceEntry> = listOf(
        ServiceEntry("asr", "语音识别", "asr", 0),
        ServiceEntry("mt", "机器翻译", "mt", 0),
    )
}

val ServiceEntry.label: String get() = displayZh

val ServiceEntry.kind: String get() = role
