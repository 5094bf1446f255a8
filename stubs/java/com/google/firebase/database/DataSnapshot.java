// Stand-in for the Firebase Realtime Database's DataSnapshot (obfuscated name): an immutable copy of the value at a location.
package com.google.firebase.database;

import c.d.d.o.a_2$a;
import c.d.d.o.u.n;
import c.d.d.o.w.g_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    public final g_2.Indexed a;
    private final String key;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.a = new g_2.Indexed(new g_2(value));
    }

    public DataSnapshot child(String path) {
        String[] parts = path.split("/");
        return new DataSnapshot(parts[parts.length - 1], n.at(a.d.getValue(), path));
    }

    public boolean exists() {
        return a.d.getValue() != null;
    }

    public a_2$a getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (a.d.getValue() instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) a.d.getValue()).entrySet()) {
                list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return new a_2$a(list);
    }

    public long getChildrenCount() {
        return a.d.getValue() instanceof Map ? ((Map<?, ?>) a.d.getValue()).size() : 0;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChild(String path) {
        return n.at(a.d.getValue(), path) != null;
    }

    public <T> T getValue(Class<T> cls) {
        return c.d.d.o.u.x0.o.a_2.b(a.d.getValue(), cls);
    }

    public Object getValue() {
        return a.d.getValue();
    }
}
