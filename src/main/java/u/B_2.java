/*
 * Suspend lambda taking a ScrollScope receiver that snaps a LazyListState to an item index and
 * offset fixed at construction; create copies those three values into a fresh instance with the
 * new continuation, and invoke runs one such instance.
 */
package u;

import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class B_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LazyListState r;
    public final int s;
    public final int t;

    public B_2(LazyListState state, int index, int offset, Continuation continuation) {
        super(2, continuation);
        this.r = state;
        this.s = index;
        this.t = offset;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new B_2(this.r, this.s, this.t, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        B_2 lambda = (B_2) create((ScrollScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        // The body never suspends and always yields Unit, so its return value is dropped and Unit
        // is returned directly.
        lambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any snapping happens.
        ResultKt.throwOnFailure(obj);
        this.r.snapToItemIndexInternal$foundation_release(this.s, this.t, true);
        return Unit.INSTANCE;
    }
}
