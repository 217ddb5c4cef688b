/*
 * Coroutine body that writes target into a Compose MutableState when animated is false and does
 * nothing otherwise. create builds a fresh copy holding the same three captured values, and invoke
 * runs that copy at once. The body never suspends, so it finishes in a single step.
 */
package app.ui.language;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.translation.state.LineState;

/** Sets [state] to [target] unless [animated]. */
public final class SetValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean animated;
    public final LineState target;
    public final MutableState state;

    public SetValueCoroutine(boolean animated, LineState target, MutableState state, Continuation completion) {
        super(2, completion);
        this.animated = animated;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the captured fields and the new completion go into
        // the copy.
        return new SetValueCoroutine(this.animated, this.target, this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The new copy runs with Unit as its input, and invoke returns Unit whether or not the
        // state was set.
        SetValueCoroutine coroutine = (SetValueCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj holds a failure result, so a failed resume never reaches setValue.
        ResultKt.throwOnFailure(obj);
        // With animated true the state keeps its current value.
        if (!this.animated) {
            this.state.setValue(this.target);
        }
        return Unit.INSTANCE;
    }
}
