package app.model

/** The name the loader and selector use for [LanguageCapabilityStatus]. */
typealias CapabilityState = LanguageCapabilityStatus
