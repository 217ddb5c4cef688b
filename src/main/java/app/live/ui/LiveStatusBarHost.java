/*
 * Stores every argument of LiveTranslateScreens.LiveStatusBar, including its two changed masks and
 * its default mask. The call can then be repeated with only a Composer, and it returns Unit.
 */
package app.live.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import app.live.LivePhase;

import app.live.ReconnectUi;

import app.ui.language.MotionSpecs;

import kotlin.jvm.functions.Function2;

public final class LiveStatusBarHost implements Function2 {
    public final Integer badge;
    public final Modifier colors;
    public final long endTime;
    public final ReconnectUi info;
    public final MotionSpecs meta;
    public final ClickAction onAction;
    public final LivePhase state;
    public final long startTime;
    public final boolean showBack;
    public final boolean showLive;
    public final int level;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;
    public final String title;

    /**
     * startTime and endTime are longs and badge is a nullable Integer. changedFlags and
     * changedFlags2 together carry the changed bits for the call's parameters, and defaultFlags
     * marks which parameters take their defaults.
     */
    public LiveStatusBarHost(LivePhase livePhase, int i, String str, ReconnectUi reconnectUi, long j, long j2, boolean z, boolean z2, Integer num, Modifier modifier2, MotionSpecs motionSpecs, ClickAction clickAction, int i2, int i3, int i4) {
        this.state = livePhase;
        this.level = i;
        this.title = str;
        this.info = reconnectUi;
        this.startTime = j;
        this.endTime = j2;
        this.showLive = z;
        this.showBack = z2;
        this.badge = num;
        this.colors = modifier2;
        this.meta = motionSpecs;
        this.onAction = clickAction;
        this.changedFlags = i2;
        this.changedFlags2 = i3;
        this.defaultFlags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        LivePhase livePhase = this.state;
        int i = this.level;
        String str = this.title;
        ReconnectUi reconnectUi = this.info;
        long j = this.startTime;
        long j2 = this.endTime;
        boolean z = this.showLive;
        boolean z2 = this.showBack;
        Integer num = this.badge;
        Modifier modifier2 = this.colors;
        MotionSpecs motionSpecs = this.meta;
        ClickAction clickAction = this.onAction;
        // Setting bit 0 before updateChangedFlags forces the repeated call not to skip; a stored
        // changedFlags of 0 goes in as 1. The second mask gets no such bit, and defaultFlags is
        // passed exactly as stored.
        int iH = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int iH2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        LiveTranslateScreens.LiveStatusBar(livePhase, i, str, reconnectUi, j, j2, z, z2, num, modifier2, motionSpecs, clickAction, composer, iH, iH2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
