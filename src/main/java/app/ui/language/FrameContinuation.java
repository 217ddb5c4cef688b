package app.ui.language;

import androidx.compose.animation.core.Animatable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for SubtitleComposables.animateFloat.
public final class FrameContinuation extends ContinuationImpl {
    public Animatable job;
    public Object result;
    public int labelState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before re-entering animateFloat with this object, following
        // the Kotlin suspend convention. The other arguments are zero or null.
        this.labelState |= Integer.MIN_VALUE;
        return SubtitleComposables.animateFloat(0.0f, 0.0f, null, 0, null, this);
    }

    public FrameContinuation(Continuation continuation) {
        super(continuation);
    }
}
