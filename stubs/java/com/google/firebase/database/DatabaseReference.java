// Stand-in for the Firebase Realtime Database's DatabaseReference (real name).
package com.google.firebase.database;

import c.d.d.o.f_2;
import c.d.d.o.q;
import c.d.d.o.u.n;
import c.d.d.o.u.q0;
import com.google.android.gms.tasks.Task;
import java.util.Map;

public class DatabaseReference extends f_2 {
    public DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String path) {
        return j(path);
    }

    public DatabaseReference push() {
        return l();
    }

    public Task<Void> setValue(Object value) {
        return m(value);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        return n(values);
    }

    public void addListenerForSingleValueEvent(q listener) {
        b(listener);
    }

    public ValueEventListener addValueEventListener(q listener) {
        n.add(new q0(a, listener, this));
        return listener instanceof ValueEventListener ? (ValueEventListener) listener : null;
    }
}
