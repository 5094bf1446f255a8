// Stand-in for the Firebase Realtime Database's FirebaseDatabase, with two static methods for tests: load(json) and read(path).
package com.google.firebase.database;

import c.d.d.o.i_2;
import c.d.d.o.u.n;

public class FirebaseDatabase extends i_2 {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase b() {
        return INSTANCE;
    }

    public DatabaseReference c() {
        return d("");
    }

    /** Replaces the whole tree with the given JSON (null: empty) and drops every listener. */
    public static void load(String json) {
        n.load(json);
    }

    /** The plain value (Map, String, Long, Double, Boolean or null) now at the path. */
    public static Object read(String path) {
        return n.read(path);
    }
}
