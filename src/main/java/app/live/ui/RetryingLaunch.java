/*
 * Coroutine body that asks a FocusRequester for focus once and completes without suspending. Any
 * throwable from requestFocus is wrapped by createFailure and dropped, so a failed focus request
 * does not fail the coroutine.
 */
package app.live.ui;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class RetryingLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FocusRequester task;

    public RetryingLaunch(FocusRequester retryTask, Continuation continuation) {
        super(2, continuation);
        this.task = retryTask;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RetryingLaunch retryingLaunch = new RetryingLaunch(this.task, continuation);
        retryingLaunch.scope = obj;
        return retryingLaunch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RetryingLaunch retryingLaunch = (RetryingLaunch) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        retryingLaunch.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed value is a failed Result, before focus is
        // requested.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        FocusRequester retryTask = this.task;
        try {
            retryTask.requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
