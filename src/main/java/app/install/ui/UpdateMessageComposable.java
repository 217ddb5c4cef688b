package app.install.ui;

import app.update.AvailableUpdate;
import app.update.UpdateStatus;

/** Explains that the update is not downloaded automatically because only WiFi downloads are allowed. */
public final class UpdateMessageComposable implements kotlin.jvm.functions.Function2 {
  public final UpdateStatus status;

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
    // The cast holds because the constructor accepts only AvailableUpdate.
    AvailableUpdate update = (AvailableUpdate) status;
    String sizeText = format.BytesKt.formatBytes(update.sizeBytes);
    // The message includes the new version name and the download size formatted by formatSize.
    String message = "新版本 " + update.versionName + "，需要下载约 " + sizeText + "。你设置了「仅 WiFi 下载」，所以这次不会自动下 —— 用流量下载会花你的钱。";
    UpdateDialogParts.StyledText(message, androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyMedium(), composer, 0);
  }

  public UpdateMessageComposable(AvailableUpdate status) {
    this.status = status;
  }
}
