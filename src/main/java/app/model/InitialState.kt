package app.model

/** The language capabilities are still being read. */
data object InitialState : LanguageCapabilityStatus
