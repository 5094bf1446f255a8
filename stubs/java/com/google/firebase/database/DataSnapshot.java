// Stand-in for the Firebase Realtime Database's DataSnapshot: an immutable copy of the value at a location.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;
    private final String key;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        String[] parts = path.split("/");
        return new DataSnapshot(parts[parts.length - 1], Repo.at(value, path));
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChild(String path) {
        return Repo.at(value, path) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> cls) {
        // Failed conversions throw IllegalArgumentException here, unlike Firebase, whose class
        // mapper throws DatabaseException.
        return (T) Repo.convert(value, cls);
    }

    public Object getValue() {
        // Children keyed 0, 1, 2 and so on always come back as a Map here, while Firebase may
        // return such array-like data as a List.
        return value;
    }
}
