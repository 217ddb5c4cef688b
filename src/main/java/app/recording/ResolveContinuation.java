/*
 * Resumption state for LocationSettings.assignLocation: invokeSuspend saves the resumed value and
 * re-enters that method with null arguments and this object.
 */
package app.recording;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResolveContinuation extends ContinuationImpl {
    public final LocationSettings settings;
    public int label;
    public Object result;
    public StorageLocation mode;
    public LocationSettings owner;
    public StorageLocation savedMode;
    public String path;

    public ResolveContinuation(LocationSettings locationSettings, Continuation continuation) {
        super(continuation);
        this.settings = locationSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE flips only the sign bit, so the low bits still hold the step:
        // 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.settings.assignLocation(null, null, this);
    }
}
