// Stand-in for the Firebase Realtime Database's Query (real name).
package com.google.firebase.database;

import c.d.d.o.m;
import c.d.d.o.q;
import c.d.d.o.u.l;
import c.d.d.o.u.n;
import c.d.d.o.u.y0.j_2;

public class Query extends m {
    public Query(n repo, l path, j_2 params, boolean orderByCalled) {
        super(repo, path, params, orderByCalled);
    }

    // Takes the obfuscated listener type too: in the library both names are one type.
    public void removeEventListener(q listener) {
        n.remove(listener);
    }
}
