package app.live.ui;

import J.ButtonComponents;

import M.Composer;

import M.ComposerConstants;

import M.ComposerImpl;

import M.MutableState;

import P3.UnitValue;

import app.navigation.ExportActions;

import app.ui.language.ButtonShape;

import c4.ActionCallback;

import c4.ClickAction;

import c4.Function2;

import y.ButtonOptions;

import y.ButtonOptionsHolder;

public final class LiveEndButton implements Function2 {
    public final ActionCallback onEnd;
    public final MutableState leftLabel;
    public final MutableState rightLabel;

    public LiveEndButton(ActionCallback actionCallback, MutableState mutableState, MutableState mutableState2) {
        this.onEnd = actionCallback;
        this.leftLabel = mutableState;
        this.rightLabel = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return UnitValue.a;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.G()) {
                composerImpl.V();
                return;
            }
        }
        ButtonOptions optionsA = ButtonOptionsHolder.a(ButtonShape.a);
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // This opens a replaceable group under a fixed key, and s(false) must close it before
        // TextButton is emitted.
        composerImpl2.a0(-2035376821);
        ActionCallback actionCallback = this.onEnd;
        boolean zH = composerImpl2.h(actionCallback);
        Object objQ = composerImpl2.Q();
        // The ExportActions is rebuilt only when h reports that onEnd changed or the slot is
        // empty. A change to the label states alone reuses the cached action.
        if (zH || objQ == ComposerConstants.a) {
            objQ = new ExportActions(actionCallback, this.leftLabel, this.rightLabel, 6);
            composerImpl2.k0(objQ);
        }
        ClickAction clickAction = (ClickAction) objQ;
        composerImpl2.s(false);
        ButtonComponents.TextButton(clickAction, null, false, optionsA, null, null, null, null, null, ComposableSingletons.textButtonContent, composerImpl2, 805306368, 502);
    }
}
