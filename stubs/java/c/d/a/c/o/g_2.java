// Stand-in for Play services' OnSuccessListener (obfuscated name).
package c.d.a.c.o;

import com.google.android.gms.tasks.OnSuccessListener;

public interface g_2<T> extends OnSuccessListener<T> {
    void b(T result);

    default void onSuccess(T result) {
        b(result);
    }
}
