/*
 * Frame for suspending UpdateApi.checkUpdate, keeping the UpdateApi it runs on, the resume value
 * and a label; on resume it stores the value, sets the label's sign bit and calls checkUpdate
 * again with itself.
 */
package app.update;

/**
 * Continuation for UpdateApi.checkUpdate.
 */
public final class CheckUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final UpdateApi loader;
    public UpdateApi pendingLoader;

    public CheckUpdateContinuation(UpdateApi loader, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        UpdateApi target = this.loader;
        int reason = 0;
        return target.checkUpdate(null, reason, this);
    }
}
