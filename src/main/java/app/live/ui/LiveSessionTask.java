package app.live.ui;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.ResultKt;

import app.live.CloseSessionJob;

import app.live.LiveController;

import app.live.LivePresenter;

import app.live.LiveUiState;

import app.live.LiveUiStateKt;

import app.live.StartForegroundJob;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One click action serves several presenter operations, and action picks which one runs. Values 0
 * to 4 have their own branch, and any other value takes the cancel branch.
 */
public final class LiveSessionTask implements Function0<Object> {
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
                return this.presenter.clock.now();
            case 1:
                if (this.presenter.uiState.getValue().getCapturing()) {
                    // The job captures the current generation, and case 3 increments that value
                    // when the session stops.
                    StartForegroundJob startJob = new StartForegroundJob(this.presenter.generation, this.presenter);
                    BuildersKt.launch(this.presenter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, startJob);
                }
                return Unit.INSTANCE;
            case 2:
                MutableStateFlow<LiveUiState> stateFlow = this.presenter._uiState;
                // Only the error is cleared.
                synchronized (this.presenter) {
                    stateFlow.setValue(LiveUiStateKt.withoutError(stateFlow.getValue()));
                }
                return Unit.INSTANCE;
            case 3:
                final LivePresenter session = this.presenter;
                // Generation is bumped before the teardown steps, so start jobs made earlier carry
                // the old value.
                session.generation++;
                session.audioModule.stop();
                final LiveController liveController = session.session;
                // Any pending reconnect is cancelled and cleared before the close job is queued.
                Job job = liveController.reconnectJob;
                if (job != null) {
                    job.cancel(null);
                }
                liveController.reconnectJob = null;
                BuildersKt.launch(liveController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseSessionJob(liveController, "user"));
                // A failure while stopping the foreground service is handed to createFailure,
                // so the state reset below still runs.
                try {
                    session.foreground.stopForeground();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                MutableStateFlow<LiveUiState> stateFlow2 = session._uiState;
                // Only capturing and the two foreground-service fields are reset: false, null, null.
                // Under the presenter's lock, as publishState is, so a session.ended published in
                // between is not overwritten with the phase read before it.
                synchronized (session) {
                    stateFlow2.setValue(LiveUiStateKt.stopped(stateFlow2.getValue()));
                }
                return Unit.INSTANCE;
            case 4:
                // Confirming clears the pending pair and records it as ignored before setLanguagePair
                // runs with false. When no pair is pending, nothing happens.
                Pair pair = this.presenter.pendingLanguagePair;
                if (pair != null) {
                    LivePresenter livePresenter = this.presenter;
                    livePresenter.pendingLanguagePair = null;
                    livePresenter.ignoredLanguagePairs.add(pair);
                    livePresenter.logger.i("LivePresenter", "用户已确认未实测语言对 " + pair.getFirst() + "→" + pair.getSecond());
                    this.presenter.setLanguagePair((String) pair.getFirst(), (String) pair.getSecond(), false);
                }
                return Unit.INSTANCE;
            default:
                // Cancelling clears the pending pair and republishes state. When no pair is
                // pending, nothing happens.
                Pair pair2 = this.presenter.pendingLanguagePair;
                if (pair2 != null) {
                    LivePresenter livePresenter2 = this.presenter;
                    livePresenter2.pendingLanguagePair = null;
                    livePresenter2.publishState();
                    livePresenter2.logger.i("LivePresenter", "用户取消了未实测语言对 " + pair2.getFirst() + "→" + pair2.getSecond());
                }
                return Unit.INSTANCE;
        }
    }
}
