/*
 * Resumption state for RecordingManager.finishRecording, which invokeSuspend calls again after
 * saving the resumed value.
 */
package app.recording;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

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
        // The sign bit is set while the low bits keep the step, so label 0 becomes
        // Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.owner.finishRecording(this);
    }
}
