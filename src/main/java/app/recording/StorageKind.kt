package app.recording

/** A recording location, under the name the location buttons use. */
typealias StorageKind = StorageLocation
