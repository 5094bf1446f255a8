// Stand-in for the Firebase Realtime Database's DataSnapshot (obfuscated name): an immutable copy of the value at a location.
package c.d.d.o;

import c.d.d.o.u.n;
import c.d.d.o.w.g_2;
import com.google.firebase.database.DataSnapshot;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final g_2.Indexed a;
    private final String key;

    protected a_2(String key, Object value) {
        this.key = key;
        this.a = new g_2.Indexed(new g_2(value));
    }

    public DataSnapshot a(String path) {
        String[] parts = path.split("/");
        return new DataSnapshot(parts[parts.length - 1], n.at(a.d.getValue(), path));
    }

    public boolean b() {
        return a.d.getValue() != null;
    }

    public a_2$a c() {
        List<DataSnapshot> list = new ArrayList<>();
        if (a.d.getValue() instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) a.d.getValue()).entrySet()) {
                list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return new a_2$a(list);
    }

    public long d() {
        return a.d.getValue() instanceof Map ? ((Map<?, ?>) a.d.getValue()).size() : 0;
    }

    public String e() {
        return key;
    }

    public boolean f(String path) {
        return n.at(a.d.getValue(), path) != null;
    }
}
