// Stand-in for the Firebase Realtime Database's Path: a location as "seg/seg" ("" for the root).
package com.google.firebase.database.core;

public class Path {
    public final String value;

    public Path(String path) {
        value = String.join("/", Repo.segments(path));
    }
}
