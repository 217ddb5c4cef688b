package colorspace

import fetch.ByteLimit
import fetch.ManifestFetchOptions

/** Makes a configured source. */
interface SourceFactory {
    fun createSource(value: Long, options: ManifestFetchOptions, limits: ByteLimit): ConfiguredSource
}

/** A source's configuration (no fields are read). */
interface SourceConfig

class ConfiguredSource(val config: SourceConfig)
