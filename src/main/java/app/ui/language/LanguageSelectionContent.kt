package app.ui.language

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.LanguageCapabilities
import app.model.LanguageOption
import app.translation.state.LanguageSelectorState

// Shown once the translation session's capabilities are known: the given
// source/target lists override the session's ones in the selection panel.
internal class LanguageSelectionContent(
    private val state: LanguageSelectorState,
    private val sources: List<LanguageOption>?,
    private val targets: List<LanguageOption>?,
    private val onSelect: (String, String) -> Unit,
    private val motion: MotionSpecs,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Nothing is emitted until capabilities is set. Null sources or targets fall back to
        // the session's lists. Default pair, pairs, evidence and tiers always come from the
        // session. Source and target come from effectivePair().
        val caps = state.capabilities ?: return; val content: @Composable () -> Unit = { Spacer(Modifier.padding(vertical = Dimens.gap)); val sourceList = sources ?: caps.sources; val targetList = targets ?: caps.targets; val defaultPair = caps.defaultPair; val pairs = caps.pairs; val evidence = caps.evidence; val tiers = caps.tiers; val capabilities = LanguageCapabilities(defaultPair, sourceList, targetList, pairs, evidence, tiers); val source = state.effectivePair().first; val target = state.effectivePair().second; LanguageSelectionPanel(capabilities, source, target, onSelect, motion = motion) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
