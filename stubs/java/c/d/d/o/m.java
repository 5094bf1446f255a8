// Stand-in for the Firebase Realtime Database's Query (obfuscated name): a location plus ordering, bounds and limit.
package c.d.d.o;

import c.d.d.o.u.l;
import c.d.d.o.u.n;
import c.d.d.o.u.q0;
import c.d.d.o.u.y0.j_2;
import c.d.d.o.w.g_2;
import com.google.firebase.database.Query;

public class m {
    public final n a;
    public final l b;
    public final j_2 c_4;
    public final boolean d;

    public m(n repo, l path, j_2 params, boolean orderByCalled) {
        a = repo;
        b = path;
        c_4 = params;
        d = orderByCalled;
    }

    public void a(q0 registration) {
        n.add(registration);
    }

    public void b(q listener) {
        n.once(this, listener);
    }

    public m c(g_2 node, String key) { // endAt(value)
        j_2 p = c_4.a();
        p.end = node.getValue();
        return new Query(a, b, p, d);
    }

    public m d(String value) { // equalTo(value)
        j_2 p = c_4.a();
        p.start = p.end = value;
        return new Query(a, b, p, d);
    }

    public m e() { // the query spec: the query itself
        return this;
    }

    public m f(int limit) { // limitToLast(limit)
        j_2 p = c_4.a();
        p.a = limit;
        p.b = j_2.a_2.RIGHT;
        return new Query(a, b, p, d);
    }

    public m g(String child) { // orderByChild(child)
        if (d) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        j_2 p = c_4.a();
        p.g = child;
        return new Query(a, b, p, true);
    }
}
