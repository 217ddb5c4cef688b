package app.update;

/**
 * Continuation for ApkDownloader.download.
 */
public final class SuspendCall extends V3.c_2 {
    public Object result;
    public int label;
    public final ApkDownloader source;

    public SuspendCall(ApkDownloader source, T3.d_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering download, so download can tell a resumed
        // call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        Object downloadOnce = this.source.download(null, null, null, 0L, null, this);
        // The suspension marker passes through unchanged; any other result is wrapped in P3.o_2.
        return downloadOnce == U3.a_2.COROUTINE_SUSPENDED ? downloadOnce : new P3.o_2(downloadOnce);
    }
}
