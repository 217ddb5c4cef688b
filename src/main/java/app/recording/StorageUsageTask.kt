package app.recording

/** RecordingLambda under the name the storage usage load takes it by (kind 1 sums recordings up). */
typealias StorageUsageTask = RecordingLambda
