/*
 * Composable lambda that builds one body-medium text from the update's versionName and formatted
 * sizeBytes and draws it; nothing else is drawn.
 */
package app.install.ui;

import androidx.compose.material3.MaterialTheme;
import app.update.AvailableUpdate;
import app.update.UpdateStatus;
import kotlin.Unit;

/** Explains that the update is not downloaded automatically because only WiFi downloads are allowed. */
public final class UpdateMessageComposable implements functions.Function2 {
  public final UpdateStatus status;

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
    // The cast needs an AvailableUpdate, which the constructor requires, so instances built
    // through it pass.
    AvailableUpdate update = (AvailableUpdate) status;
    String sizeText = helpers.CollectionsUtil.formatSize(update.sizeBytes);
    // The version name comes first and the size second in the text; the string from
    // helpers.CollectionsUtil.formatSize is inserted verbatim.
    String message = "新版本 " + update.versionName + "，需要下载约 " + sizeText + "。你设置了「仅 WiFi 下载」，所以这次不会自动下 —— 用流量下载会花你的钱。";
    material.TextComponents.Text__4IGK_g(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyMedium(), composer, 0, 0, 65534);
  }

  public UpdateMessageComposable(AvailableUpdate status) {
    this.status = status;
  }
}
