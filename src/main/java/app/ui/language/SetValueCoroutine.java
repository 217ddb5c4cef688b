package app.ui.language;

import continuation.SuspendLambda;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import app.coroutines.CoroutineUtils;
import functions.Function2;
import runtime.MutableState;
import core.UnitValue;
import scope.CoroutineScope;
import app.translation.state.LineState;

/** Sets [state] to [target] unless [animated]. */
public final class SetValueCoroutine extends SuspendLambda implements Function2 {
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
        // Copies the three captured values into a fresh instance; value is ignored.
        return new SetValueCoroutine(this.animated, this.target, this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SetValueCoroutine coroutine = (SetValueCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        UnitValue result = UnitValue.INSTANCE;
        // Runs the body at once on the new instance and returns Unit whatever it yields. The body
        // has no suspension point.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // When animated, the state is left untouched. Only non-animated runs assign target
        // directly.
        if (!this.animated) {
            float contentPadding = SubtitleComposables.ContentPadding;
            this.state.setValue(this.target);
        }
        return UnitValue.INSTANCE;
    }
}
