// Stand-in for Play Core's task (Task), completed with its result: success listeners run on the given executor.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        // Always calls onSuccess, since this stub never fails.
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
