package app.coroutines;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {}
