package fetch

/** Options of a manifest fetch (no fields are read). */
class ManifestFetchOptions

/** A byte limit for a fetch (no fields are read). */
class ByteLimit
