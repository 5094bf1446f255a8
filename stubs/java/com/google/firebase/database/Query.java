// Stand-in for the Firebase Realtime Database's Query (obfuscated name): a location plus ordering, bounds and limit.
package com.google.firebase.database;

import c.d.d.o.u.l;
import c.d.d.o.u.n;
import c.d.d.o.u.q0;
import c.d.d.o.u.y0.j_2;
import c.d.d.o.w.g_2;

public class Query {
    public final n a;
    public final l b;
    public final j_2 c_4;
    public final boolean d;

    public Query(n repo, l path, j_2 params, boolean orderByCalled) {
        a = repo;
        b = path;
        c_4 = params;
        d = orderByCalled;
    }

    public void a(q0 registration) {
        n.add(registration);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        n.once(this, listener);
    }

    public Query endAt(g_2 node, String key) { // endAt(value)
        j_2 p = c_4.a();
        p.end = node.getValue();
        return new Query(a, b, p, d);
    }

    public Query equalTo(String value) { // equalTo(value)
        j_2 p = c_4.a();
        p.start = p.end = value;
        return new Query(a, b, p, d);
    }

    public Query e() { // the query spec: the query itself
        return this;
    }

    public Query limitToLast(int limit) { // limitToLast(limit)
        j_2 p = c_4.a();
        p.a = limit;
        p.b = j_2.a_2.RIGHT;
        return new Query(a, b, p, d);
    }

    public Query orderByChild(String child) { // orderByChild(child)
        if (d) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        j_2 p = c_4.a();
        p.g = child;
        return new Query(a, b, p, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        n.remove(listener);
    }

    public Query orderByValue() {
        if (d) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        j_2 p = c_4.a();
        p.g = c.d.d.o.w.t.a;
        return new Query(a, b, p, true);
    }

    public Query endAt(double value) {
        return endAt(new c.d.d.o.w.f_2(value, g_2.h), null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        n.add(new q0(a, listener, this));
        return listener;
    }
}
