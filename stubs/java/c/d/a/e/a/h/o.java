// Stand-in for Play Core's task (Task), completed with its result: success listeners run on the given executor.
package c.d.a.e.a.h;

import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public class o<T> {
    private final T result;

    public o(T result) {
        this.result = result;
    }

    public o<T> b(Executor executor, OnSuccessListener<? super T> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
