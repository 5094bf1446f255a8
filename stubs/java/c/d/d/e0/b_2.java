// Stand-in for Firebase's instance id service: d() answers with this installation's id, made once.
package c.d.d.e0;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class b_2 {
    private static final b_2 instance = new b_2();
    private final String id = UUID.randomUUID().toString();

    public static b_2 b() {
        return instance;
    }

    public Task<String> d() {
        return c.d.a.c.o.j0.forResult(id);
    }
}
