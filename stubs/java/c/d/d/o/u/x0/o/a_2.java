// Stand-in for the Firebase Realtime Database's class mapper (CustomClassMapper); the work is done by the engine c.d.d.o.u.n.
package c.d.d.o.u.x0.o;

import c.d.d.o.u.n;

public class a_2 {
    @SuppressWarnings("unchecked")
    public static <T> T b(Object value, Class<T> cls) {
        return (T) n.convert(value, cls);
    }
}
