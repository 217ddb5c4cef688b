package u;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class A_2 extends ContinuationImpl {
    public LazyListState q;
    public MutatePriority r;
    public Function2 s;
    public Object t;
    public int v;
    public final LazyListState u;

    public A_2(LazyListState state, Continuation continuation) {
        super(continuation);
        this.u = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.t = obj;
        // Sets the sign bit before re-entering scroll on the captured state, with null arguments and
        // this frame.
        this.v |= Integer.MIN_VALUE;
        return this.u.scroll(null, null, this);
    }
}
