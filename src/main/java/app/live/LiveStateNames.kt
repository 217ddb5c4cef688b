package app.live

// Names the presenter reads the session state under.

val LiveSessionState.sourceReady: Boolean get() = supportsDraft
val LiveSessionState.showSource: Boolean get() = draftLayerRequested
val LiveSessionState.targetReady: Boolean get() = supportsMask
val LiveSessionState.showTarget: Boolean get() = maskRequested
val LiveSessionState.confirmedTerms: List<String> get() = terms
val LiveSessionState.latencyMs: Int get() = rttMs
val LiveSessionState.version: Long get() = linesVersion

/** The language pair of the session in progress, or null between sessions. */
val LiveSessionState.pairs: Pair<String, String>? get() = if (sessionId != null) sourceLang to targetLang else null
