package app.ui.language;

import androidx.compose.animation.core.Animatable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for SubtitleComposables.animateFloat.
public final class AnimateFloatContinuation extends ContinuationImpl {
    public Animatable animatable;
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

    public AnimateFloatContinuation(Continuation continuation) {
        super(continuation);
    }
}
