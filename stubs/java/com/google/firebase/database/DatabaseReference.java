// Stand-in for the Firebase Realtime Database's DatabaseReference (obfuscated name).
package com.google.firebase.database;

import c.d.a.c.o.j0;
import c.d.d.o.u.l;
import c.d.d.o.u.n;
import c.d.d.o.u.y0.j_2;
import com.google.android.gms.tasks.Task;
import java.util.Map;
import c.d.d.o.u.q0;

public class DatabaseReference extends com.google.firebase.database.Query {
    public DatabaseReference(String path) {
        super(n.INSTANCE, new l(path), new j_2(), false);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(b.a + "/" + path);
    }

    public DatabaseReference push() {
        return child(n.pushKey());
    }

    public String getKey() {
        int i = b.a.lastIndexOf('/');
        return b.a.isEmpty() ? null : b.a.substring(i + 1);
    }

    public Task<Void> setValue(Object value) {
        if (n.denied(b.a)) return j0.forException(new Exception("Permission denied"));
        n.set(b.a, value);
        return j0.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        if (n.denied(b.a)) return j0.forException(new Exception("Permission denied"));
        n.update(b.a, values);
        return j0.forResult(null);
    }

}
