/*
 * Frame for suspending ResumeRepository.load, keeping the repository, a label and the resume
 * value; on each resume it stores the value, sets the label's sign bit and calls load with only
 * itself.
 */
package app.update;

/**
 * Continuation for ResumeRepository.load.
 */
public final class ResumeLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final app.navigation.ResumeRepository writer;
    public app.navigation.ResumeRepository pendingWriter;

    public ResumeLoadContinuation(app.navigation.ResumeRepository writer, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.writer = writer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.writer.load(this);
    }
}
