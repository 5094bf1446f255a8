// Stand-in for the Firebase Realtime Database's FirebaseDatabase, with static methods for tests: load(json), read(path), deny(path) and listeners().
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        // Needs no initialized FirebaseApp, unlike Firebase, whose getInstance throws
        // IllegalStateException when the default app is missing.
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    /** Replaces the whole tree with the given JSON (null: empty) and drops every listener. */
    public static void load(String json) {
        Repo.load(json);
    }

    /** The plain value (Map, String, Long, Double, Boolean or null) now at the path. */
    public static Object read(String path) {
        return Repo.read(path);
    }

    /** Makes reads and writes at or under the path fail as permission denied, until the next load. */
    public static void deny(String path) {
        Repo.deny(path);
    }

    /** How many continuing value listeners are registered now. */
    public static int listeners() {
        return Repo.listeners();
    }
}
