package app.translation.state

/** Quality tier of a language pair: measured by the project, or only claimed by the model. */
enum class LanguageTier { VALIDATED, EXPERIMENTAL }
