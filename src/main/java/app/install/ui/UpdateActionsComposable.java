package app.install.ui;

import androidx.compose.ui.Modifier;

import app.update.AvailableUpdate;
import app.update.UpdateRepository;
import app.update.UpdateStatus;

import androidx.compose.runtime.MutableIntState;

/** Download size, optional changelog and the action buttons for an available update. */
public final class UpdateActionsComposable implements kotlin.jvm.functions.Function2 {
  public final UpdateStatus status;
  public final kotlinx.coroutines.CoroutineScope scope;
  public final UpdateRepository repository;
  public final MutableIntState storedValue;

  @Override
  public final Object invoke(Object composer, Object changed) {
    invoke((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
    return kotlin.Unit.INSTANCE;
  }

  public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
    if ((changed & 3) == 2) {
      androidx.compose.runtime.ComposerImpl impl = (androidx.compose.runtime.ComposerImpl) composer;
      if (impl.getSkipping()) {
        impl.skipToGroupEnd();
        return;
      }
    }
    UpdateStatus status = this.status;
    // The constructor accepts only AvailableUpdate, so this cast holds.
    AvailableUpdate update = (AvailableUpdate) status;
    String sizeText = format.BytesKt.formatBytes(update.sizeBytes);
    String message = "需要下载约 " + sizeText + "（当前 0.4.1 → " + update.versionName + "）。";
    androidx.compose.material3.MaterialTheme theme = androidx.compose.material3.MaterialTheme.INSTANCE;
    UpdateDialogParts.StyledText(message, theme.getTypography(composer, 0).getBodyMedium(), composer, 0);
    String change = update.changelog;
    // A blank changelog counts as absent, which skips both its spacer and its text.
    if (change == null || kotlin.text.StringsKt.isBlank(change)) {
      change = null;
    }
    androidx.compose.runtime.ComposerImpl impl = (androidx.compose.runtime.ComposerImpl) composer;
    // The optional changelog stays inside its own replace group, which is ended before the
    // remaining spacers and buttons.
    impl.startReplaceGroup(-430767404);
    Modifier modifier = UpdateDialogParts.getItemSpacer();
    if (change != null) {
      androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, impl, 0);
      UpdateDialogParts.StyledText(change, theme.getTypography(impl, 0).getBodySmall(), impl, 0);
    }
    Modifier height = UpdateDialogParts.getSectionSpacer();
    impl.endReplaceGroup();
    androidx.compose.foundation.layout.SpacerKt.Spacer(height, impl, 0);
    androidx.compose.ui.graphics.Shape primaryOptions = UpdateDialogParts.getButtonShape();
    Modifier wrapContentWidth = UpdateDialogParts.getFillWidth();
    impl.startReplaceGroup(-430756271);
    // Both changed calls always run because of the non-short-circuit |. The primary action is
    // ButtonClickLambda index 1, which starts the download.
    boolean changed1 = impl.changed(scope) | impl.changed(repository);
    Object value = impl.rememberedValue();
    Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
    if (changed1 || value == empty) {
      value = new ButtonClickLambda((kotlinx.coroutines.CoroutineScope) scope, repository, 1);
      impl.updateRememberedValue(value);
    }
    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) value;
    impl.endReplaceGroup();
    androidx.compose.material3.ButtonKt.Button(action, wrapContentWidth, false, primaryOptions, null, null, null, null, null, MobileDataDialogComposables.dataLambda4, composer, 805306416, 500);
    boolean forced = update.forced;
    // A forced update shows only the primary button. Returning here is valid because every group
    // started above has already been ended.
    if (forced) {
      return;
    }
    androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, impl, 0);
    androidx.compose.ui.graphics.Shape secondaryOptions = UpdateDialogParts.getButtonShape();
    impl.startReplaceGroup(-430743989);
    // The secondary action is keyed on status alone. Kind 2 requires status to be an
    // AvailableUpdate.
    boolean changed2 = impl.changed(status);
    Object value2 = impl.rememberedValue();
    if (changed2 || value2 == empty) {
      value2 = new ActionLambda(status, storedValue, 2);
      impl.updateRememberedValue(value2);
    }
    kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) value2;
    impl.endReplaceGroup();
    androidx.compose.material3.ButtonKt.OutlinedButton(action2, wrapContentWidth, false, secondaryOptions, null, null, null, null, null, MobileDataDialogComposables.dataLambda5, composer, 805306416, 500);
    androidx.compose.ui.graphics.Shape tertiaryOptions = UpdateDialogParts.getButtonShape();
    impl.startReplaceGroup(-430735501);
    boolean changed3 = impl.changed(scope) | impl.changed(repository);
    Object value3 = impl.rememberedValue();
    if (changed3 || value3 == empty) {
      // The tertiary action is ButtonClickLambda index 2, which ignores this version.
      value3 = new ButtonClickLambda((kotlinx.coroutines.CoroutineScope) scope, repository, 2);
      impl.updateRememberedValue(value3);
    }
    kotlin.jvm.functions.Function0 action3 = (kotlin.jvm.functions.Function0) value3;
    impl.endReplaceGroup();
    androidx.compose.material3.ButtonKt.TextButton(action3, wrapContentWidth, false, tertiaryOptions, null, null, null, null, null, MobileDataDialogComposables.dataLambda6, composer, 805306416, 500);
  }

  /**
   * The Effect is stored as a CoroutineScope and cast back when the click lambdas are built.
   */
  public UpdateActionsComposable(AvailableUpdate status, kotlinx.coroutines.CoroutineScope effect, UpdateRepository repository, MutableIntState storedValue) {
    this.status = status;
    this.scope = effect;
    this.repository = repository;
    this.storedValue = storedValue;
  }
}
