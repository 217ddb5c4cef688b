package status

/** A translation status the container holds (nothing reads it yet). */
class TranslateStatus
