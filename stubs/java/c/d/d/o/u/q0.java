// Stand-in for the Firebase Realtime Database's value-event registration (a continuing value listener on a query).
package c.d.d.o.u;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class q0 {
    final ValueEventListener listener;
    final Query query;
    Object last;
    boolean sent;

    public q0(n repo, ValueEventListener listener, Query query) {
        this.listener = listener;
        this.query = query;
    }
}
