// Stand-in for Play services' concrete task (TaskImpl). Tasks here are always finished: other stand-ins make them with j0.forResult / j0.forException.
package c.d.a.c.o;

import android.app.Activity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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

    public j0<T> e(Executor executor, OnCompleteListener<T> listener) {
        return run(executor, true, () -> listener.onComplete(this));
    }

    public j0<T> g(Executor executor, f_2 listener) {
        return run(executor, error != null, () -> listener.c(error));
    }

    public j0<T> i(Executor executor, OnSuccessListener<? super T> listener) {
        return run(executor, error == null, () -> listener.onSuccess(result));
    }

    public j0<T> a(d_2 listener) {
        return this; // a finished task is never cancelled
    }

    public j0<T> c(Activity activity, OnCompleteListener<T> listener) {
        return e(l.a, listener);
    }

    public j0<T> d(OnCompleteListener<T> listener) {
        return e(l.a, listener);
    }

    public j0<T> f(f_2 listener) {
        return g(l.a, listener);
    }

    public j0<T> h(OnSuccessListener<? super T> listener) {
        return i(l.a, listener);
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        return e(executor, listener);
    }

    @SuppressWarnings("unchecked")
    public <R> j_2<R> l(b_2 continuation) {
        try {
            return (j_2<R>) continuation.a(this);
        } catch (Exception e) {
            return forException(cause(e));
        }
    }

    @SuppressWarnings("unchecked")
    public <R> Task<R> continueWith(b_2 continuation) {
        try {
            return forResult((R) continuation.a(this));
        } catch (Exception e) {
            return forException(cause(e));
        }
    }

    private static Exception cause(Exception e) {
        return e.getClass() == RuntimeException.class && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }

    public Exception n() {
        return error;
    }

    public T o() {
        if (error != null) throw new RuntimeException(error);
        return result;
    }

    public <X extends Throwable> T p(Class<X> cls) throws X {
        if (cls.isInstance(error)) throw cls.cast(error);
        return o();
    }

    public boolean r() {
        return true; // isComplete
    }

    public boolean s() {
        return error == null;
    }
}
