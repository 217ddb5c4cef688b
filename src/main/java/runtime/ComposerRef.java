/*
 * Adapts a Compose Composer to UiComposerImpl and M.w_2, so Java pieces written against either
 * interface drive a real composer. of wraps a composer once and hands back an existing wrapper
 * unchanged. The short-named methods map onto group, skip, change and remember calls on the
 * wrapped composer, and every Composer method forwards directly. Groups opened through a0 or
 * startNode must be closed by end or s with the matching flag, in reverse order of opening.
 */
package runtime;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose's composer under the names and casts of the update dialogs' Java pieces (both sets:
 * UiComposerImpl and M.w_2). Every Composer call goes on to the wrapped composer; the composables
 * the pieces call start their own groups on it.
 */
public final class ComposerRef implements UiComposerImpl, M.w_2 {
    /**
     * The composer every call goes to. Because construction only happens in of, this is never
     * itself a ComposerRef.
     */
    private final Composer base;

    /**
     * Private so that of is the only entry point, which keeps wrappers from nesting.
     */
    private ComposerRef(Composer base) {
        this.base = base;
    }

    /**
     * Returns the argument itself when it is already a ComposerRef, otherwise a fresh wrapper. So
     * of(of(c)) gives the same object as of(c), and no second layer is added.
     */
    public static ComposerRef of(Composer composer) {
        return composer instanceof ComposerRef ? (ComposerRef) composer : new ComposerRef(composer);
    }

    /**
     * Reads the same flag as G and getSkipping.
     */
    @Override public boolean isSkipping() { return base.getSkipping(); }
    /**
     * With isNode true this closes a node opened by startNode, createNode or useNode; with false
     * it closes a replace group opened by a0. Passing the wrong flag closes the wrong kind of
     * group.
     */
    @Override public void end(boolean isNode) { if (isNode) base.endNode(); else base.endReplaceGroup(); }
    /**
     * Same skipping check as isSkipping.
     */
    @Override public boolean G() { return base.getSkipping(); }
    /**
     * Skips the rest of the current group, used when G reports skipping and the inputs have not
     * changed.
     */
    @Override public void V() { base.skipToGroupEnd(); }
    /**
     * Opens a replace group under key. Close it with s(false) or end(false).
     */
    @Override public void a0(int key) { base.startReplaceGroup(key); }
    /**
     * Identical to end, kept under this second name.
     */
    @Override public void s(boolean isNode) { end(isNode); }
    /**
     * Compares value with the one stored in the slot by equality, stores it, and returns true when
     * it differs.
     */
    @Override public boolean h(Object value) { return base.changed(value); }
    /**
     * Boolean overload of the same slot comparison.
     */
    @Override public boolean i(boolean value) { return base.changed(value); }
    /**
     * Compares by instance identity rather than equality, so a new but equal object still counts
     * as changed.
     */
    @Override public boolean j(Object value) { return base.changedInstance(value); }
    /**
     * Returns Composer.Empty when nothing has been stored in this slot yet. After that, k0 fills
     * the slot.
     */
    @Override public Object Q() { return base.rememberedValue(); }
    /**
     * Stores value into the slot that Q just read.
     */
    @Override public void k0(Object value) { base.updateRememberedValue(value); }

    /**
     * From here on every Composer method is a direct call to base with the same arguments and
     * result. None of them touches the wrapper.
     */
    @Override public Applier<?> getApplier() { return base.getApplier(); }
    @Override public boolean getInserting() { return base.getInserting(); }
    @Override public boolean getSkipping() { return base.getSkipping(); }
    @Override public boolean getDefaultsInvalid() { return base.getDefaultsInvalid(); }
    @Override public RecomposeScope getRecomposeScope() { return base.getRecomposeScope(); }
    @Override public Object getRecomposeScopeIdentity() { return base.getRecomposeScopeIdentity(); }
    @Override public int getCompoundKeyHash() { return base.getCompoundKeyHash(); }
    @Override public void startReplaceableGroup(int p0) { base.startReplaceableGroup(p0); }
    @Override public void endReplaceableGroup() { base.endReplaceableGroup(); }
    @Override public void startReplaceGroup(int p0) { base.startReplaceGroup(p0); }
    @Override public void endReplaceGroup() { base.endReplaceGroup(); }
    @Override public void startMovableGroup(int p0, Object p1) { base.startMovableGroup(p0, p1); }
    @Override public void endMovableGroup() { base.endMovableGroup(); }
    @Override public void startDefaults() { base.startDefaults(); }
    @Override public void endDefaults() { base.endDefaults(); }
    /**
     * Returns base's own composer, not this wrapper. A caller needing the short-named methods must
     * wrap the result again with of.
     */
    @Override public Composer startRestartGroup(int p0) { return base.startRestartGroup(p0); }
    /**
     * Nullable per Compose: null when the group read nothing that could trigger a restart.
     */
    @Override public ScopeUpdateScope endRestartGroup() { return base.endRestartGroup(); }
    @Override public void insertMovableContent(MovableContent<?> p0, Object p1) { base.insertMovableContent(p0, p1); }
    @Override public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> p0) { base.insertMovableContentReferences(p0); }
    @Override public void sourceInformation(String p0) { base.sourceInformation(p0); }
    @Override public void sourceInformationMarkerStart(int p0, String p1) { base.sourceInformationMarkerStart(p0, p1); }
    @Override public void sourceInformationMarkerEnd() { base.sourceInformationMarkerEnd(); }
    @Override public void skipToGroupEnd() { base.skipToGroupEnd(); }
    @Override public void deactivateToEndGroup(boolean p0) { base.deactivateToEndGroup(p0); }
    @Override public void skipCurrentGroup() { base.skipCurrentGroup(); }
    @Override public void startNode() { base.startNode(); }
    @Override public void startReusableNode() { base.startReusableNode(); }
    /**
     * The factory runs on base's applier. The node type T is not checked here.
     */
    @Override public <T> void createNode(Function0<? extends T> p0) { base.createNode(p0); }
    @Override public void useNode() { base.useNode(); }
    @Override public void endNode() { base.endNode(); }
    @Override public void startReusableGroup(int p0, Object p1) { base.startReusableGroup(p0, p1); }
    @Override public void endReusableGroup() { base.endReusableGroup(); }
    @Override public void disableReusing() { base.disableReusing(); }
    @Override public void enableReusing() { base.enableReusing(); }
    /**
     * A marker taken here can be passed to endToMarker to close every group opened after it, in
     * one call.
     */
    @Override public int getCurrentMarker() { return base.getCurrentMarker(); }
    @Override public void endToMarker(int p0) { base.endToMarker(p0); }
    /**
     * The block runs against the current node when base applies its changes, not immediately.
     */
    @Override public <V, T> void apply(V p0, Function2<? super T, ? super V, Unit> p1) { base.apply(p0, p1); }
    @Override public Object joinKey(Object p0, Object p1) { return base.joinKey(p0, p1); }
    @Override public Object rememberedValue() { return base.rememberedValue(); }
    @Override public void updateRememberedValue(Object p0) { base.updateRememberedValue(p0); }
    @Override public boolean changed(Object p0) { return base.changed(p0); }
    @Override public boolean changed(boolean p0) { return base.changed(p0); }
    @Override public boolean changed(char p0) { return base.changed(p0); }
    @Override public boolean changed(byte p0) { return base.changed(p0); }
    @Override public boolean changed(short p0) { return base.changed(p0); }
    @Override public boolean changed(int p0) { return base.changed(p0); }
    @Override public boolean changed(float p0) { return base.changed(p0); }
    @Override public boolean changed(long p0) { return base.changed(p0); }
    @Override public boolean changed(double p0) { return base.changed(p0); }
    @Override public boolean changedInstance(Object p0) { return base.changedInstance(p0); }
    @Override public void recordUsed(RecomposeScope p0) { base.recordUsed(p0); }
    @Override public void recordSideEffect(Function0<Unit> p0) { base.recordSideEffect(p0); }
    @Override public CompositionLocalMap getCurrentCompositionLocalMap() { return base.getCurrentCompositionLocalMap(); }
    /**
     * Reads the nearest provided value, or the local's default, from base's composition local map.
     */
    @Override public <T> T consume(CompositionLocal<T> p0) { return base.consume(p0); }
    @Override public void startProviders(ProvidedValue<?>[] p0) { base.startProviders(p0); }
    @Override public void endProviders() { base.endProviders(); }
    @Override public void startProvider(ProvidedValue<?> p0) { base.startProvider(p0); }
    @Override public void endProvider() { base.endProvider(); }
    @Override public CompositionData getCompositionData() { return base.getCompositionData(); }
    @Override public void collectParameterInformation() { base.collectParameterInformation(); }
    /**
     * The context comes from base, so compositions built with it are children of the wrapped
     * composition.
     */
    @Override public CompositionContext buildContext() { return base.buildContext(); }
    @Override public CoroutineContext getApplyCoroutineContext() { return base.getApplyCoroutineContext(); }
    @Override public ControlledComposition getComposition() { return base.getComposition(); }
    @Override public void disableSourceInformation() { base.disableSourceInformation(); }
}
