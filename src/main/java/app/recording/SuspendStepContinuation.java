package app.recording;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended RecordingManager.stopAndSave call.
 */
public final class SuspendStepContinuation extends ContinuationImpl {
    public final RecordingManager owner;
    public int label;
    public Object result;
    public Object pending;

    public SuspendStepContinuation(RecordingManager recordingManager, Continuation continuation) {
        super(continuation);
        this.owner = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call. stopAndSave is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.stopAndSave(this);
    }
}
