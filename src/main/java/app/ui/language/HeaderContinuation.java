package app.ui.language;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for SubtitleComposables.scrollToEnd.
public final class HeaderContinuation extends ContinuationImpl {
    public LazyListState viewModel;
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

    public HeaderContinuation(Continuation continuation) {
        super(continuation);
    }
}
