// Stand-in for the Firebase Realtime Database's DatabaseReference (obfuscated name).
package c.d.d.o;

import c.d.a.c.o.j0;
import c.d.d.o.u.l;
import c.d.d.o.u.n;
import c.d.d.o.u.y0.j_2;
import com.google.firebase.database.DatabaseReference;
import com.google.android.gms.tasks.Task;
import java.util.Map;

public class f_2 extends com.google.firebase.database.Query {
    protected f_2(String path) {
        super(n.INSTANCE, new l(path), new j_2(), false);
    }

    public DatabaseReference j(String path) {
        return new DatabaseReference(b.a + "/" + path);
    }

    public DatabaseReference l() {
        return j(n.pushKey());
    }

    public String k() {
        int i = b.a.lastIndexOf('/');
        return b.a.isEmpty() ? null : b.a.substring(i + 1);
    }

    public Task<Void> m(Object value) {
        if (n.denied(b.a)) return j0.forException(new Exception("Permission denied"));
        n.set(b.a, value);
        return j0.forResult(null);
    }

    public Task<Void> n(Map<String, Object> values) {
        if (n.denied(b.a)) return j0.forException(new Exception("Permission denied"));
        n.update(b.a, values);
        return j0.forResult(null);
    }
}
