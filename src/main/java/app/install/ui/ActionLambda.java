/*
 * A click action that reads versionCode from the captured update status and forwards it, with the
 * captured MutableIntState, to UpdateDialogs.setStoredValue, then returns Unit. The kind chosen at
 * construction decides which status subtype the cast expects, so each creator must pair the kind
 * with a matching status.
 */
package app.install.ui;

import app.update.AvailableUpdate;
import app.update.FailedUpdate;
import app.update.ReadyToInstallUpdate;
import app.update.UpdateStatus;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;

/** Passes the version code of the captured update status to UpdateDialogs.setStoredValue. */
public final class ActionLambda implements functions.ClickAction {
  public final int kind;
  public final UpdateStatus status;
  public final MutableIntState storedValue;

  public ActionLambda(UpdateStatus status, MutableIntState storedValue, int kind) {
    this.kind = kind;
    this.status = status;
    this.storedValue = storedValue;
  }

  @Override
  public final Object invoke() {
    // Kinds 0, 1 and 2 cast to AvailableUpdate, 3 casts to ReadyToInstallUpdate and any other
    // value to FailedUpdate; for example kind 1 built with a FailedUpdate throws
    // ClassCastException here.
    switch (kind) {
      case 0: {
        int versionCode = ((AvailableUpdate) status).versionCode;
        UpdateDialogs.setStoredValue(storedValue, versionCode);
        return Unit.INSTANCE;
      }
      case 1: {
        int versionCode = ((AvailableUpdate) status).versionCode;
        UpdateDialogs.setStoredValue(storedValue, versionCode);
        return Unit.INSTANCE;
      }
      case 2: {
        int versionCode = ((AvailableUpdate) status).versionCode;
        UpdateDialogs.setStoredValue(storedValue, versionCode);
        return Unit.INSTANCE;
      }
      case 3: {
        int versionCode = ((ReadyToInstallUpdate) status).versionCode;
        UpdateDialogs.setStoredValue(storedValue, versionCode);
        return Unit.INSTANCE;
      }
      default: {
        int versionCode = ((FailedUpdate) status).versionCode;
        UpdateDialogs.setStoredValue(storedValue, versionCode);
        return Unit.INSTANCE;
      }
    }
  }
}
