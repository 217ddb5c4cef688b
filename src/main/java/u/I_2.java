/*
 * Builds a LazyListState that survives recomposition and saved state, and holds two shared
 * constants: a float of 1 and an empty LazyListMeasureResult. Both overloads fill in default index
 * and offset values, remember the initializer handed to rememberSaveable, and replace it when an
 * initial value changes. The second overload also remembers a default a_2 prefetch strategy when
 * none is given, and uses that strategy both as the key and for saving the state.
 */
package u;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class I_2 {
    public static final float a;
    public static final LazyListMeasureResult b;

    static {
        a = 1;
        F_2 measureResult = new F_2();
        List items = CollectionsKt.emptyList();
        Orientation orientation = Orientation.Vertical;
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
        Density density = DensityKt.Density(1.0F, 1.0F);
        long constraints = ConstraintsKt.Constraints(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
        // Empty result built once: no items, zero sizes, constraints from 0 to Integer.MAX_VALUE
        // on both axes, unit density and vertical orientation.
        b = LazyListMeasureResults.newLazyListMeasureResult(null, 0, false, 0.0F, measureResult, 0.0F, false, scope, density, constraints, items, 0, 0, 0, false, orientation, 0, 0);
    }

    public static final LazyListState rememberLazyListState(int index, int offset, Composer composer, int changed, int defaults) {
        // Bit 0 of defaults marks index as not passed, so it falls back to 0; bit 1 does the same
        // for offset.
        if ((defaults & 1) != 0) {
            index = 0;
        }
        if ((defaults & 2) != 0) {
            offset = 0;
        }
        // With no inputs, changed initial values never rebuild a state that is already saved.
        Object[] inputs = new Object[0];
        Saver<LazyListState, ?> saver = LazyListState.Companion.getSaver();
        // a new initializer is remembered when either initial value changed
        int dirty = ((changed & 0xe ^ 6) > 4 && ((ComposerImpl) composer).changed(index) || (changed & 6) == 4 ? 1 : 0)
                | ((changed & 0x70 ^ 0x30) > 32 && ((ComposerImpl) composer).changed(offset) || (changed & 0x30) == 32 ? 1 : 0);
        // For the test above: changed 0 asks composer.changed(index); changed 4 marks index dirty
        // without asking; changed 2 leaves it clean, since 2 ^ 6 = 4 is not over 4.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object it = composerImpl.rememberedValue();
        // Empty means nothing has been remembered yet, as on first composition.
        if (dirty != 0 || it == Composer.Companion.getEmpty()) {
            it = new G(index, offset);
            composerImpl.updateRememberedValue(it);
        }
        return (LazyListState) RememberSaveableKt.rememberSaveable(inputs, saver, null, (Function0<LazyListState>) it, composerImpl, 0, 4);
    }

    public static final LazyListState rememberLazyListState(int index, int offset, LazyListPrefetchStrategy slot, Composer composer, int changed, int defaults) {
        if ((defaults & 1) != 0) {
            index = 0;
        }
        if ((defaults & 2) != 0) {
            offset = 0;
        }
        Object empty = Composer.Companion.getEmpty();
        LazyListPrefetchStrategy currentSlot;
        if ((defaults & 4) != 0) {
            // no slot passed: remember a default one
            ComposerImpl composerImpl = (ComposerImpl) composer;
            Object it = composerImpl.rememberedValue();
            if (it == empty) {
                // The default strategy nested-prefetches two items, per the a_2 constructor
                // argument.
                it = new a_2(2);
                composerImpl.updateRememberedValue(it);
            }
            currentSlot = (LazyListPrefetchStrategy) it;
        } else {
            currentSlot = slot;
        }
        // A different strategy changes the inputs, so rememberSaveable drops the saved state and
        // builds a new one.
        Object[] inputs = {currentSlot};
        Saver<LazyListState, ?> saver = LazyListState.Companion.getSaver();
        // The state is saved and restored through a saver made for this strategy.
        Saver<LazyListState, ?> keyedSaver = LazyListState.Companion.saver$foundation_release(currentSlot);
        // a new initializer is remembered when an initial value or the slot changed
        int dirty = ((changed & 0xe ^ 6) > 4 && ((ComposerImpl) composer).changed(index) || (changed & 6) == 4 ? 1 : 0)
                | ((changed & 0x70 ^ 0x30) > 32 && ((ComposerImpl) composer).changed(offset) || (changed & 0x30) == 32 ? 1 : 0)
                | (((changed & 0x380 ^ 0x180) <= 256 || !((ComposerImpl) composer).changed(currentSlot)) && (changed & 0x180) != 256 ? 0 : 1);
        // For the strategy test above: changed 0x100 marks it dirty directly; changed 0 gives
        // 0x180, which is over 256, so composer.changed(currentSlot) decides.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object it = composerImpl.rememberedValue();
        if (dirty != 0 || it == empty) {
            it = new H(index, offset, currentSlot);
            composerImpl.updateRememberedValue(it);
        }
        return (LazyListState) RememberSaveableKt.rememberSaveable(inputs, keyedSaver, null, (Function0<LazyListState>) it, composerImpl, 0, 4);
    }
}
