package flow;

import kotlin.coroutines.Continuation;

/** A suspending block that ResumeContinuation re-enters with its flags and itself. */
public interface SuspendBlock {
    Object run(int flags, Continuation continuation);
}
