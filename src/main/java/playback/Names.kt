// Playback types under the names the history screens import from `playback`.
package playback

typealias AudioAvailability = app.playback.RecordingStatus

typealias PlaybackUiState = app.playback.PlaybackState
