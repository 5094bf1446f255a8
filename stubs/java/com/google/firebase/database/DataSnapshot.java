// Stand-in for the Firebase Realtime Database's DataSnapshot (real name).
package com.google.firebase.database;

import c.d.d.o.a_2;

public class DataSnapshot extends a_2 {
    public DataSnapshot(String key, Object value) {
        super(key, value);
    }

    public boolean exists() {
        return b();
    }

    public Iterable<DataSnapshot> getChildren() {
        return c();
    }

    public long getChildrenCount() {
        return d();
    }

    public String getKey() {
        return e();
    }

    public <T> T getValue(Class<T> cls) {
        return c.d.d.o.u.x0.o.a_2.b(a.d.getValue(), cls);
    }

    public boolean hasChild(String path) {
        return f(path);
    }

    public DataSnapshot child(String path) {
        return a(path);
    }
}
