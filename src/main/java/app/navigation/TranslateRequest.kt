package app.navigation

/** A translation request the container holds (nothing reads it yet). */
class TranslateRequest
