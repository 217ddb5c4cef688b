/*
 * Read-only extension properties rename fields of storage and recording types; each getter reads
 * the underlying property on every access and stores nothing, so the values are never out of step.
 */
package app.history

import app.recording.RecordingEntry
import app.recording.RetentionPolicy
import app.storage.SessionEntity
import app.storage.SubtitleLineEntity

// The names the history screens read, over the types that hold them.
internal val RetentionPolicy.displayName: String get() = label
internal val RetentionPolicy.Companion.TimeBasedDefault: RetentionPolicy get() = RetentionPolicy.DEFAULT

internal val SessionEntity.id: String get() = sessionId
internal val SessionEntity.startedAt: Long get() = startedAtMs
internal val SessionEntity.endedAt: Long? get() = endedAtMs

internal val SubtitleLineEntity.translationText: String? get() = text
/**
 * Both this and translationText return text, so they never differ; translationText is only typed
 * nullable.
 */
internal val SubtitleLineEntity.finalText: String get() = text
internal val SubtitleLineEntity.timestamp: Long get() = recordedAtMs

internal val RecordingEntry.fileName: String get() = displayName
