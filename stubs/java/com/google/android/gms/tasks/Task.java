// Stand-in for Play services' Task; the finished tasks are made by Tasks.forResult / Tasks.forException.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<T> {
    public abstract Task<T> addOnCanceledListener(OnCanceledListener listener);
    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener);
    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);
    /**
     * Takes a raw Continuation, where Play services types it Continuation<TResult, R>, so the
     * compiler checks no result types here.
     */
    public abstract <R> Task<R> continueWithTask(Continuation continuation);
    public abstract Exception getException();
    public abstract T getResult();
    public abstract <X extends Throwable> T getResult(Class<X> cls) throws X;
    public abstract boolean isComplete();
    public abstract boolean isSuccessful();
    public abstract Task<T> addOnCompleteListener(java.util.concurrent.Executor executor, OnCompleteListener<T> listener);
    public abstract Task<T> addOnFailureListener(java.util.concurrent.Executor executor, OnFailureListener listener);
    public abstract Task<T> addOnSuccessListener(java.util.concurrent.Executor executor, OnSuccessListener<? super T> listener);
    public abstract <R> Task<R> continueWith(Continuation continuation);
}
