// Stand-in for the Firebase Realtime Database's DatabaseReference .
package com.google.firebase.database;

import c.d.a.c.o.j0;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QueryParams;
import com.google.android.gms.tasks.Task;
import java.util.Map;

public class DatabaseReference extends Query {
    public DatabaseReference(String path) {
        super(Repo.INSTANCE, new Path(path), new QueryParams(), false);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path.value + "/" + path);
    }

    public DatabaseReference push() {
        return child(Repo.pushKey());
    }

    public String getKey() {
        int i = path.value.lastIndexOf('/');
        return path.value.isEmpty() ? null : path.value.substring(i + 1);
    }

    public Task<Void> setValue(Object value) {
        if (Repo.denied(path.value)) return j0.forException(new Exception("Permission denied"));
        Repo.set(path.value, value);
        return j0.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        if (Repo.denied(path.value)) return j0.forException(new Exception("Permission denied"));
        Repo.update(path.value, values);
        return j0.forResult(null);
    }
}
