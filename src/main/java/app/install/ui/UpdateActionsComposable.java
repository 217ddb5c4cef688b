/*
 * Composable lambda that lays out the body of an available-update prompt: a text with the download
 * size and version change, the changelog when it has non-blank text, then the action buttons. The
 * primary button is drawn on every composition that is not skipped and starts the download through
 * ButtonClickLambda index 1. Unless the update is forced, an outlined button running ActionLambda
 * kind 2 and a text button running ButtonClickLambda index 2 follow. Each click action is
 * remembered by the composer and rebuilt only when the values it is keyed on change.
 */
package app.install.ui;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.install.ui.compat.FillElement;

import app.install.ui.compat.ButtonShape;
import app.install.ui.compat.Dimens;
import app.update.AvailableUpdate;
import app.update.UpdateRepository;
import app.update.UpdateStatus;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;

/** Download size, optional changelog and the action buttons for an available update. */
public final class UpdateActionsComposable implements functions.Function2 {
  public final UpdateStatus status;
  public final CoroutineScope scope;
  public final UpdateRepository repository;
  public final MutableIntState storedValue;

  @Override
  public final Object invoke(Object composer, Object changed) {
    invoke((runtime.UiComposer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }

  public final void invoke(runtime.UiComposer composer, int changed) {
    if ((changed & 3) == 2) {
      runtime.UiComposerImpl impl = (runtime.UiComposerImpl) composer;
      if (impl.isSkipping()) {
        impl.skipToGroupEnd();
        return;
      }
    }
    UpdateStatus status = this.status;
    // The cast needs status to be an AvailableUpdate; the constructor accepts only that type, so
    // it holds for instances built through it.
    AvailableUpdate update = (AvailableUpdate) status;
    String sizeText = helpers.CollectionsUtil.formatSize(update.sizeBytes);
    // The message embeds the formatted size and the installed and new version names joined by an
    // arrow; for example installed 1.0 and new 1.1 appear as 1.0 → 1.1.
    String message = "需要下载约 " + sizeText + "（当前 " + update.getInstalledVersionName() + " → " + update.versionName + "）。";
    MaterialTheme theme = MaterialTheme.INSTANCE;
    material.TextComponents.Text__4IGK_g(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.getTypography(composer, 0).getBodyMedium(), composer, 0, 0, 65534);
    String change = update.changelog;
    // A null or whitespace-only changelog is treated as absent, so no spacer or changelog text is
    // drawn for it.
    if (change == null || StringsKt.isBlank(change)) {
      change = null;
    }
    runtime.UiComposerImpl impl = (runtime.UiComposerImpl) composer;
    // The replace group wraps the optional changelog block so the composer can tell compositions
    // with and without it apart.
    impl.startReplaceGroup(-430767404);
    Modifier modifier = Modifier.Companion;
    if (change != null) {
      SpacerKt.Spacer(androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, Dimens.itemSpacing, 1), impl, 0);
      material.TextComponents.Text__4IGK_g(change, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.getTypography(impl, 0).getBodySmall(), impl, 0, 0, 65534);
    }
    float height = Dimens.sectionSpacing;
    impl.end(false);
    // This sectionSpacing spacer sits outside the group, so it is drawn whether or not a changelog
    // exists.
    SpacerKt.Spacer(androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, height, 1), impl, 0);
    float primaryCorner = ButtonShape.cornerRadius;
    shape.ButtonOptions primaryOptions = shape.ButtonOptionsHolder.create(primaryCorner);
    // The modifier in wrapContentWidth is shared by all three buttons.
    FillElement wrapContentWidth = androidx.compose.foundation.layout.c_2.a;
    impl.startReplaceGroup(-430756271);
    // Both changed calls always run because of the non-short-circuit |. The primary action is
    // ButtonClickLambda index 1, which starts the download.
    boolean changed1 = impl.changed(scope) | impl.changed(repository);
    Object value = impl.rememberedValue();
    Object empty = Composer.Companion.getEmpty();
    if (changed1 || value == empty) {
      value = new ButtonClickLambda(scope, repository, 1);
      impl.updateRememberedValue(value);
    }
    functions.ClickAction action = (functions.ClickAction) value;
    impl.end(false);
    material.ButtonComponents.Button(action, wrapContentWidth, false, primaryOptions, null, null, null, null, null, MobileDataDialogComposables.primaryButtonLabel, composer, 805306416, 500);
    boolean forced = update.forced;
    // A forced update stops here, so only the primary button is shown.
    if (forced) {
      return;
    }
    SpacerKt.Spacer(androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, Dimens.itemSpacing, 1), impl, 0);
    // The secondary and tertiary buttons use shapes built from the same corner radius as the
    // primary, each created anew on every composition.
    shape.ButtonOptions secondaryOptions = shape.ButtonOptionsHolder.create(primaryCorner);
    impl.startReplaceGroup(-430743989);
    // The secondary action is keyed on status only, following SkipDownloadButton's pattern but
    // with ActionLambda kind 2.
    boolean changed2 = impl.changed(status);
    Object value2 = impl.rememberedValue();
    if (changed2 || value2 == empty) {
      value2 = new ActionLambda(status, storedValue, 2);
      impl.updateRememberedValue(value2);
    }
    functions.ClickAction action2 = (functions.ClickAction) value2;
    impl.end(false);
    material.ButtonComponents.OutlinedButton(action2, wrapContentWidth, false, secondaryOptions, null, null, null, null, null, MobileDataDialogComposables.secondaryButtonLabel, composer, 805306416, 500);
    shape.ButtonOptions tertiaryOptions = shape.ButtonOptionsHolder.create(primaryCorner);
    impl.startReplaceGroup(-430735501);
    boolean changed3 = impl.changed(scope) | impl.changed(repository);
    Object value3 = impl.rememberedValue();
    if (changed3 || value3 == empty) {
      // The tertiary action is ButtonClickLambda index 2, which ignores this version.
      value3 = new ButtonClickLambda(scope, repository, 2);
      impl.updateRememberedValue(value3);
    }
    functions.ClickAction action3 = (functions.ClickAction) value3;
    impl.end(false);
    material.ButtonComponents.TextButton(action3, wrapContentWidth, false, tertiaryOptions, null, null, null, null, null, MobileDataDialogComposables.tertiaryButtonLabel, composer, 805306416, 500);
  }

  public UpdateActionsComposable(AvailableUpdate status, CoroutineScope effect, UpdateRepository repository, MutableIntState storedValue) {
    this.status = status;
    this.scope = effect;
    this.repository = repository;
    this.storedValue = storedValue;
  }
}
