/*
 * Composable body that reads the presenter's UI state and draws the context button. It shows the
 * context text, its source, the character limit, the overflow count, the auto-summarize flag and
 * how many automatic terms exist. Its callback is a PresenterEventHandler bound to the presenter
 * and remembered across compositions.
 */
package app.live.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.State;

import kotlin.Unit;

import app.live.LivePresenter;

import app.live.LiveUiState;

import app.navigation.PresenterEventHandler;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class LiveToolbar implements Function2 {
    public final LivePresenter presenter;
    public final State uiState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // Each field is read through getValue on the observed State, which ties this body to that
        // state. Only the size of autoTerms is passed on, not the list itself, so an empty list
        // gives 0.
        State state = this.uiState;
        String context = ((LiveUiState) state.getValue()).context;
        String contextSource = ((LiveUiState) state.getValue()).contextSource;
        int maxContextChars = ((LiveUiState) state.getValue()).maxContextChars;
        int contextOverflowChars = ((LiveUiState) state.getValue()).contextOverflowChars;
        boolean autoSummarizeTerms = ((LiveUiState) state.getValue()).autoSummarizeTerms;
        int size = ((LiveUiState) state.getValue()).autoTerms.size();
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // The handler is recreated only when changedInstance reports a different presenter object
        // or nothing was stored yet. The replace group keeps that remembered slot in place.
        composerImpl2.startReplaceGroup(-190980270);
        LivePresenter livePresenter = this.presenter;
        boolean changed = composerImpl2.changedInstance(livePresenter);
        Object objQ = composerImpl2.rememberedValue();
        if (changed || objQ == Composer.Companion.getEmpty()) {
            objQ = new PresenterEventHandler(livePresenter, 2);
            composerImpl2.updateRememberedValue(objQ);
        }
        Function1 actionCallback = (Function1) objQ;
        composerImpl2.endReplaceGroup();
        // The cast composer is the same object as composer. No changed mask is passed to this
        // call.
        LiveTranslateScreens.drawContextButtonSimple(context, contextSource, maxContextChars, contextOverflowChars, autoSummarizeTerms, size, actionCallback, composerImpl2);
    }

    public LiveToolbar(LivePresenter livePresenter, State state) {
        this.presenter = livePresenter;
        this.uiState = state;
    }
}
