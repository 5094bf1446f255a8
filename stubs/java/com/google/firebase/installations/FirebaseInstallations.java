// Stand-in for Firebase Installations (FirebaseInstallations): getId() answers with this installation's id, made once.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();
    /**
     * This is a new UUID in each process, unlike the real id, which persists across restarts.
     */
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
