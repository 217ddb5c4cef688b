package app.recording;

import app.coroutines.BaseContinuation;
import app.coroutines.Continuation;

/**
 * Saved state for a suspended RecordingManager.finishRecording call.
 */
public final class SuspendStepContinuation extends BaseContinuation {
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
        // The sign bit flags a resumed call. finishRecording is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.finishRecording(this);
    }
}
