// Stand-in for Play services' Tasks: tasks made already finished (forResult / forException); their listeners run on
// the given executor, the main looper (TaskExecutors.MAIN_THREAD) by default.
package com.google.android.gms.tasks;

import android.app.Activity;
import java.util.concurrent.Executor;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Finished<>(result, null);
    }

    public static <T> Task<T> forException(Exception error) {
        return new Finished<>(null, error);
    }

    private static final class Finished<T> extends Task<T> {
        private final T result;
        private final Exception error;

        private Finished(T result, Exception error) {
            this.result = result;
            this.error = error;
        }

        private Finished<T> run(Executor executor, boolean when, Runnable r) {
            if (when) executor.execute(r);
            return this;
        }

        public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            return run(executor, true, () -> listener.onComplete(this));
        }

        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
            return run(executor, error != null, () -> listener.onFailure(error));
        }

        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            return run(executor, error == null, () -> listener.onSuccess(result));
        }

        public Task<T> addOnCanceledListener(OnCanceledListener listener) {
            return this; // a finished task is never cancelled
        }

        /**
         * The activity is ignored, unlike Play services, which removes the listener when the
         * activity stops.
         */
        public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
            return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        }

        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        }

        public Task<T> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
        }

        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }

        /**
         * Both continue methods run the continuation at once on the calling thread, where Play
         * services runs it later on the main thread.
         */
        @SuppressWarnings("unchecked")
        public <R> Task<R> continueWithTask(Continuation continuation) {
            try {
                return (Task<R>) continuation.then(this);
            } catch (Exception e) {
                return forException(cause(e));
            }
        }

        @SuppressWarnings("unchecked")
        public <R> Task<R> continueWith(Continuation continuation) {
            try {
                return forResult((R) continuation.then(this));
            } catch (Exception e) {
                return forException(cause(e));
            }
        }

        private static Exception cause(Exception e) {
            return e.getClass() == RuntimeException.class && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }

        public Exception getException() {
            return error;
        }

        public T getResult() {
            // Throws a plain RuntimeException, where Play services throws
            // RuntimeExecutionException, which is why cause() unwraps only this exact class.
            if (error != null) throw new RuntimeException(error);
            return result;
        }

        public <X extends Throwable> T getResult(Class<X> cls) throws X {
            if (cls.isInstance(error)) throw cls.cast(error);
            return getResult();
        }

        public boolean isComplete() {
            return true;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
