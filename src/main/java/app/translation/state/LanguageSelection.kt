package app.translation.state

import app.model.LanguageCapabilities

typealias LanguageSelection = LanguageSelectorState

typealias LanguageSupportState = LanguageSelectorState

fun LanguageSelectorState.languagePair(): Pair<String, String> = effectivePair()

/** The pair's tier ("validated" or "experimental"), or null when not offered. */
fun LanguageCapabilities.evidence(source: String, target: String): String? = findPairValue(source, target)

// Names the live screen reads the selector under.
val LanguageSelectorState.current: LanguageCapabilities? get() = capabilities
val LanguageSelectorState.experimentalPrompt: Pair<String, String>? get() = pendingConfirmation
val LanguageCapabilities.sourceLanguages: List<app.model.LanguageOption> get() = sources
val LanguageCapabilities.targetLanguages: List<app.model.LanguageOption> get() = targets
