package app.live.ui;

import P3.UnitValue;

import U3.CoroutineSingletons;

import V3.SuspendLambda;

import app.coroutines.CoroutineUtils;

import c4.Function2;

import d0.RetryTask;

import T3.Continuation;

import w5.CoroutineScope;

/**
 * A suspend lambda that calls task.b once and never suspends. Any Throwable it raises goes to
 * CoroutineUtils.q instead of propagating.
 */
public final class RetryingLaunch extends SuspendLambda implements Function2 {
    public Object scope;
    public final RetryTask task;

    public RetryingLaunch(RetryTask retryTask, Continuation continuation) {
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
        // Each invoke builds a fresh copy bound to the given scope and runs it directly. It
        // returns Unit whatever the task does.
        RetryingLaunch retryingLaunch = (RetryingLaunch) create((CoroutineScope) scope, (Continuation) continuation);
        UnitValue unitValue = UnitValue.a;
        retryingLaunch.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.R(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        RetryTask retryTask = this.task;
        try {
            retryTask.b();
        } catch (Throwable th) {
            CoroutineUtils.q(th);
        }
        return UnitValue.a;
    }
}
