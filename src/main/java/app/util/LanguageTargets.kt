package app.util

import app.model.LanguageCapabilities
import app.model.LanguageOption

/** The target options that some pair of [caps] offers for [source], in the order of caps.targets. */
fun targetsFor(caps: LanguageCapabilities, source: String): List<LanguageOption> =
    caps.targets.filter { target -> caps.pairs.any { it.source == source && it.target == target.code } }
