// Stand-in for Play services' argument checks (Preconditions) and finished-task factory (Tasks.forResult).
package c.d.a.c.c;

import android.text.TextUtils;

import c.d.a.c.o.j0;
import com.google.android.gms.tasks.Task;

public class a_2 {
    public static <T> Task<T> D(T result) {
        return j0.forResult(result);
    }

    public static void e(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static String h(String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }
}
