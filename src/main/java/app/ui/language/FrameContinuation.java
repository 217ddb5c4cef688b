package app.ui.language;

// Continuation state for SubtitleComposables.animateSubtitleAlpha.
public final class FrameContinuation extends V3.c_2 {
    public m.d_2 job;
    public Object result;
    public int labelState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before re-entering animateSubtitleAlpha with this object, following
        // the Kotlin suspend convention. The other arguments are zero or null.
        this.labelState |= Integer.MIN_VALUE;
        return SubtitleComposables.animateSubtitleAlpha(0.0f, 0.0f, null, 0, null, this);
    }

    public FrameContinuation(T3.d_2 continuation) {
        super(continuation);
    }
}
