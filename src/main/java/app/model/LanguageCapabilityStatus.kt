package app.model

/**
 * Where the language capabilities stand: [Ready] or [Unavailable].
 */
sealed interface LanguageCapabilityStatus
