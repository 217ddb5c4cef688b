/*
 * Resumption state for RecordingSession.stopAndPublish: invokeSuspend stores the resumed value and
 * calls back into that method with this object.
 */
package app.recording;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProbeContinuation extends ContinuationImpl {
    public final RecordingSession source;
    public int label;
    public Object result;
    public PcmTarget entry;
    public RecordingSession owner;
    public String path;

    public ProbeContinuation(RecordingSession recordingSession, Continuation continuation) {
        super(continuation);
        this.source = recordingSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the step number in the low bits, so label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.source.stopAndPublish(null, this);
    }
}
