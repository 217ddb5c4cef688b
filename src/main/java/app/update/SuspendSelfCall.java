package app.update;

/**
 * Continuation for ResumeRepository.load.
 */
public final class SuspendSelfCall extends V3.c_2 {
    public Object result;
    public int label;
    public final app.navigation.ResumeRepository writer;
    public app.navigation.ResumeRepository pendingWriter;

    public SuspendSelfCall(app.navigation.ResumeRepository writer, T3.d_2 continuation) {
        super(continuation);
        this.writer = writer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so load can tell a resumed call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.writer.load(this);
    }
}
