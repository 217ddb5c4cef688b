package app.ui.language;

// Continuation state for SubtitleComposables.autoScrollToLatest.
public final class HeaderContinuation extends V3.c_2 {
    public app.lazylist.E_2 viewModel;
    public Object result;
    public int labelState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before re-entering autoScrollToLatest with this object. The other
        // arguments are null and zero.
        this.labelState |= Integer.MIN_VALUE;
        return SubtitleComposables.autoScrollToLatest(null, 0, this);
    }

    public HeaderContinuation(T3.d_2 continuation) {
        super(continuation);
    }
}
