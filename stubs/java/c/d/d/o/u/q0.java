// Stand-in for the Firebase Realtime Database's value-event registration (a continuing value listener on a query).
package c.d.d.o.u;

import c.d.d.o.m;
import c.d.d.o.q;

public class q0 {
    final q listener;
    final m query;
    Object last;
    boolean sent;

    public q0(n repo, q listener, m query) {
        this.listener = listener;
        this.query = query;
    }
}
