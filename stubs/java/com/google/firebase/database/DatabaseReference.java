// Stand-in for the Firebase Realtime Database's DatabaseReference .
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QueryParams;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DatabaseReference extends Query {
    public DatabaseReference(String path) {
        super(Repo.INSTANCE, new Path(path), new QueryParams(), false);
    }

    public DatabaseReference child(String path) {
        // Takes any child path without Firebase's check, which throws DatabaseException for keys
        // holding '.', '#', '$', '[' or ']'.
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
        // The task is already complete on return, and a denied write fails with a plain Exception
        // rather than Firebase's DatabaseException.
        if (Repo.denied(path.value)) return Tasks.forException(new Exception("Permission denied"));
        Repo.set(path.value, value);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        if (Repo.denied(path.value)) return Tasks.forException(new Exception("Permission denied"));
        Repo.update(path.value, values);
        return Tasks.forResult(null);
    }
}
