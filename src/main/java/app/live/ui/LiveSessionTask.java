package app.live.ui;

import P3.Pair;

import P3.UnitValue;

import app.coroutines.CoroutineUtils;

import app.error.Clock2;

import app.live.CloseSessionJob;

import app.live.LiveController;

import app.live.LivePresenter;

import app.live.LiveUiState;

import app.live.TranslationFetchCoroutine;

import c4.ClickAction;

import w5.EffectFactory;

import w5.Job;

import z5.StateFlow;

/**
 * One click action serves several presenter operations, and action picks which one runs. Values 0
 * to 4 have their own branch, and any other value takes the cancel branch.
 */
public final class LiveSessionTask implements ClickAction {
    public final int action;
    public final LivePresenter presenter;

    public LiveSessionTask(LivePresenter livePresenter, int i) {
        this.action = i;
        this.presenter = livePresenter;
    }

    // The action index chosen at construction selects which presenter operation runs.
    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return ((Clock2) this.presenter.clock).a();
            case 1:
                Object value = this.presenter.uiState.getValue();
                if (((LiveUiState) value).isCapturing) {
                    // The fetch captures the current generation, and case 3 increments that value
                    // when the session stops.
                    TranslationFetchCoroutine fetchCoroutine = new TranslationFetchCoroutine(this.presenter.generation, this.presenter, null);
                    EffectFactory.t(this.presenter.scope, null, null, fetchCoroutine, 3);
                }
                return UnitValue.a;
            case 2:
                StateFlow stateFlow = this.presenter.uiState;
                // The mask -4097 clears only bit 12, so only the thirteenth field takes the passed
                // null. The second mask, 63, keeps the last six fields.
                stateFlow.l(null, LiveUiState.copy((LiveUiState) stateFlow.getValue(), null, 0, 0, null, null, false, null, false, false, 0.0f, null, false, null, null, 0L, 0, null, null, null, false, null, null, null, false, null, null, 0, 0, null, false, null, 0L, false, false, null, null, 0, null, -4097, 63));
                return UnitValue.a;
            case 3:
                final LivePresenter session = this.presenter;
                // Generation is bumped before the teardown steps, so fetches created earlier carry
                // the old value.
                session.generation++;
                session.audioModule.a();
                final LiveController liveController = session.session;
                liveController.getClass();
                // Any pending reconnect is cancelled and cleared before the close job is queued.
                Job job = liveController.reconnectJob;
                if (job != null) {
                    job.e(null);
                }
                liveController.reconnectJob = null;
                EffectFactory.t(liveController.scope, null, null, new CloseSessionJob(liveController, "user", null), 3);
                // A failure while stopping the foreground service is handed to CoroutineUtils.q,
                // so the state reset below still runs.
                try {
                    session.foreground.a();
                } catch (Throwable th) {
                    CoroutineUtils.q(th);
                }
                StateFlow stateFlow2 = session.uiState;
                // -6293505 is the complement of 6293504, which is 2^22 + 2^21 + 2^11. Only bits
                // 11, 21 and 22 are cleared, so those three fields take false, null and null.
                stateFlow2.l(null, LiveUiState.copy((LiveUiState) stateFlow2.getValue(), null, 0, 0, null, null, false, null, false, false, 0.0f, null, false, null, null, 0L, 0, null, null, null, false, null, null, null, false, null, null, 0, 0, null, false, null, 0L, false, false, null, null, 0, null, -6293505, 63));
                return UnitValue.a;
            case 4:
                // Confirming clears the pending pair and records it as ignored before setScene
                // runs with false. When no pair is pending, nothing happens.
                Pair pair = this.presenter.pendingLanguagePair;
                if (pair != null) {
                    LivePresenter livePresenter = this.presenter;
                    livePresenter.pendingLanguagePair = null;
                    livePresenter.ignoredLanguagePairs.add(pair);
                    livePresenter.logger.A("LivePresenter", "用户已确认未实测语言对 " + pair.first + "→" + pair.second);
                    this.presenter.setScene((String) pair.first, (String) pair.second, false);
                }
                return UnitValue.a;
            default:
                // Cancelling clears the pending pair and republishes state. When no pair is
                // pending, nothing happens.
                Pair pair2 = this.presenter.pendingLanguagePair;
                if (pair2 != null) {
                    LivePresenter livePresenter2 = this.presenter;
                    livePresenter2.pendingLanguagePair = null;
                    livePresenter2.publishState();
                    livePresenter2.logger.A("LivePresenter", "用户取消了未实测语言对 " + pair2.first + "→" + pair2.second);
                }
                return UnitValue.a;
        }
    }
}
