// Stand-in for the Firebase app (FirebaseApp): one default app whose components (d) make each service once.
package c.d.d;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private static final d_2 instance = new d_2();
    public final Components d = new Components();

    public static d_2 c() {
        return instance;
    }

    /** The default app is never deleted. */
    public void a() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> made = new HashMap<>();

        public synchronized <T> T a(Class<T> type) {
            Object o = made.get(type);
            if (o == null && type == c.d.d.q.b_2.class) {
                made.put(type, o = new c.d.d.q.d.f_2());
            }
            return type.cast(o);
        }
    }
}
