// Stand-in for Play services' OnCompleteListener (obfuscated name).
package c.d.a.c.o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface e_2<T> extends OnCompleteListener<T> {
    void a(j_2<T> task);

    default void onComplete(Task<T> task) {
        a(task);
    }
}
