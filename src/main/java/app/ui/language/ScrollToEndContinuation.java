package app.ui.language;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for SubtitleComposables.scrollToEnd.
public final class ScrollToEndContinuation extends ContinuationImpl {
    public LazyListState listState;
    public Object result;
    public int labelState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before re-entering scrollToEnd with this object. The other
        // arguments are null and zero.
        this.labelState |= Integer.MIN_VALUE;
        return SubtitleComposables.scrollToEnd(null, 0, this);
    }

    public ScrollToEndContinuation(Continuation continuation) {
        super(continuation);
    }
}
