package app.ui.language

import androidx.compose.runtime.Composable
import app.model.LanguageOption
import app.translation.state.LanguageSelectorState

/** The live screen's language picker: the selector bar with the chosen model's languages. */
@Composable
fun LanguagePicker(
    sources: List<LanguageOption>?,
    targets: List<LanguageOption>?,
    selector: LanguageSelectorState,
    onPick: (String, String) -> Unit,
    motion: MotionSpecs,
) = LanguageSelectorBar(selector, onPick, motion = motion, panelSources = sources, panelTargets = targets)
