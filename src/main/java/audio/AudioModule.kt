package audio

/** The live session's audio module, under the name AwaitForeverTask takes it by. */
typealias AudioModule = app.audio.AudioModule
