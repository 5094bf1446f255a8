// Stand-in for Play Core's shared app-update component holder and its module check.
package c.d.a.d;

import c.d.a.e.a.a.t;

public class a_2 {
    public static t a;

    public static void P(Object module, Class<?> type) {
        if (!type.isInstance(module)) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
