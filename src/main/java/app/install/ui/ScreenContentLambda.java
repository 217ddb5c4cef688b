/*
 * Composable lambda that holds every argument of one RecordingSettingsKt.SettingsScreen call and
 * replays that call when invoked. Each field mirrors one screen parameter, and the four int words
 * become the call's trailing int arguments. On invoke the first three words go through
 * RecomposeScopeImplKt.updateChangedFlags, with the lowest bit set on the first, while the fourth
 * is passed as captured. A notice UI and a text callback are not captured and are supplied on
 * every call.
 */
package app.install.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

/** Calls RecordingSettingsKt.SettingsScreen with the captured arguments and updated changed flags. */
public final class ScreenContentLambda implements functions.Function2 {
  /**
   * All captured values are final and fixed at construction; a changed argument needs a new
   * instance of this lambda.
   */
  public final SettingsState state;
  public final functions.ClickAction onBackClick;
  public final functions.ActionCallback onSizeChange;
  public final functions.ActionCallback onDraftLayerChange;
  public final functions.ActionCallback onMaskChange;
  public final functions.ActionCallback onThemeChange;
  public final functions.ActionCallback onSceneChange;
  public final Modifier modifier;
  public final functions.ClickAction onResetClick;
  public final RecordingSettingsUi feedback;
  public final UpdateSettingsUi updateUi;
  public final functions.ActionCallback onAccountChange;
  public final functions.ActionCallback onModeChange;
  public final functions.ClickAction onRefreshAccount;
  public final functions.ActionCallback onTextChange;
  public final functions.ActionCallback onSliderChange;
  public final functions.ActionCallback onDraftChange;
  public final functions.ActionCallback onPlaceholderChange;
  public final functions.ClickAction onSyncClick;
  public final functions.ClickAction onSaveClick;
  public final functions.ClickAction onLoadClick;
  public final functions.ClickAction onRefreshClick;
  public final functions.ClickAction onStatsClick;
  public final SceneSelection scenePreset;
  public final functions.ActionCallback onScenePresetChange;
  /**
   * The flag words are stored exactly as received; no conversion happens until invoke.
   */
  public final int flags;
  public final int flags2;
  public final int flags3;
  public final int flags4;

  /**
   * The constructor only stores its arguments; none is checked for null here.
   */
  public ScreenContentLambda(SettingsState state, functions.ClickAction onBackClick, functions.ActionCallback onSizeChange, functions.ActionCallback onDraftLayerChange, functions.ActionCallback onMaskChange, functions.ActionCallback onThemeChange, functions.ActionCallback onSceneChange, Modifier modifier, functions.ClickAction onResetClick, RecordingSettingsUi feedback, UpdateSettingsUi updateUi, functions.ActionCallback onAccountChange, functions.ActionCallback onModeChange, functions.ClickAction onRefreshAccount, functions.ActionCallback onTextChange, functions.ActionCallback onSliderChange, functions.ActionCallback onDraftChange, functions.ActionCallback onPlaceholderChange, functions.ClickAction onSyncClick, functions.ClickAction onSaveClick, functions.ClickAction onLoadClick, functions.ClickAction onRefreshClick, functions.ClickAction onStatsClick, SceneSelection scenePreset, functions.ActionCallback onScenePresetChange, int flags, int flags2, int flags3, int flags4) {
    this.state = state;
    this.onBackClick = onBackClick;
    this.onSizeChange = onSizeChange;
    this.onDraftLayerChange = onDraftLayerChange;
    this.onMaskChange = onMaskChange;
    this.onThemeChange = onThemeChange;
    this.onSceneChange = onSceneChange;
    this.modifier = modifier;
    this.onResetClick = onResetClick;
    this.feedback = feedback;
    this.updateUi = updateUi;
    this.onAccountChange = onAccountChange;
    this.onModeChange = onModeChange;
    this.onRefreshAccount = onRefreshAccount;
    this.onTextChange = onTextChange;
    this.onSliderChange = onSliderChange;
    this.onDraftChange = onDraftChange;
    this.onPlaceholderChange = onPlaceholderChange;
    this.onSyncClick = onSyncClick;
    this.onSaveClick = onSaveClick;
    this.onLoadClick = onLoadClick;
    this.onRefreshClick = onRefreshClick;
    this.onStatsClick = onStatsClick;
    this.scenePreset = scenePreset;
    this.onScenePresetChange = onScenePresetChange;
    this.flags = flags;
    this.flags2 = flags2;
    this.flags3 = flags3;
    this.flags4 = flags4;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    runtime.UiComposer composer = (runtime.UiComposer) obj;
    ((Integer) obj2).intValue();
    // Setting bit 0 affects only the first word; for example flags 0 becomes 1 before conversion,
    // while flags2 and flags3 are converted as captured.
    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
    int changed2 = RecomposeScopeImplKt.updateChangedFlags(flags2);
    int changed3 = RecomposeScopeImplKt.updateChangedFlags(flags3);
    // A new NoticeSettingsUi with empty text and a null second value, and a callback that ignores
    // its text and returns Unit, are created on each invoke, so SettingsScreen gets fresh
    // instances every time this lambda runs.
    RecordingSettingsKt.SettingsScreen(state, onBackClick, onSizeChange, onDraftLayerChange, onMaskChange, onThemeChange, onSceneChange, modifier, onResetClick, feedback, updateUi, onAccountChange, onModeChange, onRefreshAccount, onTextChange, onSliderChange, onDraftChange, onPlaceholderChange, onSyncClick, onSaveClick, onLoadClick, onRefreshClick, onStatsClick, scenePreset, onScenePresetChange, new NoticeSettingsUi("", null), text -> kotlin.Unit.INSTANCE, composer, changed, changed2, changed3, flags4);
    return Unit.INSTANCE;
  }
}
