// Stand-in for Play services' concrete task (TaskImpl). Tasks here are always finished: other stand-ins make them with j0.forResult / j0.forException.
package c.d.a.c.o;

import android.app.Activity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

public class j0<T> extends Task<T> {
    private final T result;
    private final Exception error;

    private j0(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> j0<T> forResult(T result) {
        return new j0<>(result, null);
    }

    public static <T> j0<T> forException(Exception error) {
        return new j0<>(null, error);
    }

    private j0<T> run(Executor executor, boolean when, Runnable r) {
        if (when) executor.execute(r);
        return this;
    }

    public j0<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        return run(executor, true, () -> listener.onComplete(this));
    }

    public j0<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return run(executor, error != null, () -> listener.onFailure(error));
    }

    public j0<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return run(executor, error == null, () -> listener.onSuccess(result));
    }

    public j0<T> addOnCanceledListener(OnCanceledListener listener) {
        return this; // a finished task is never cancelled
    }

    public j0<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public j0<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public j0<T> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public j0<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }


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
        if (error != null) throw new RuntimeException(error);
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> cls) throws X {
        if (cls.isInstance(error)) throw cls.cast(error);
        return getResult();
    }

    public boolean isComplete() {
        return true; // isComplete
    }

    public boolean isSuccessful() {
        return error == null;
    }
}
