// Stand-in for Play services' Task (real name); the one concrete task is c.d.a.c.o.j0.
package com.google.android.gms.tasks;

import c.d.a.c.o.b_2;
import c.d.a.c.o.j_2;
import java.util.concurrent.Executor;

public abstract class Task<T> extends j_2<T> {
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        d(listener);
        return this;
    }

    public abstract Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener);

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        h(listener);
        return this;
    }

    public abstract <R> Task<R> continueWith(b_2 continuation);

    public Exception getException() {
        return n();
    }

    public T getResult() {
        return o();
    }

    public boolean isSuccessful() {
        return s();
    }
}
