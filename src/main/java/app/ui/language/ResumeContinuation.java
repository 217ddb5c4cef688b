/*
 * Continuation object for a suspending call to SuspendBlock.run, holding the state that run keeps
 * between suspensions.
 */
package app.ui.language;

import androidx.compose.runtime.SlotTable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flow.SuspendBlock;

/** Continuation of a suspending call to [source]. */
public final class ResumeContinuation extends ContinuationImpl {
    public final SuspendBlock source;
    public int bits;
    public Object result;
    public int label;
    public SlotTable state;
    public SuspendBlock owner;

    public ResumeContinuation(SuspendBlock source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the top bit of bits, then re-enters source.run with
        // this continuation so run can read both; run's return value goes back to the resumer.
        this.bits |= Integer.MIN_VALUE;
        return this.source.run(0, this);
    }
}
