// Stand-in for the Firebase Realtime Database's value-event registration (a continuing value listener on a query).
package com.google.firebase.database.core;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class ValueEventRegistration {
    final ValueEventListener listener;
    final Query query;
    Object last;
    boolean sent;

    public ValueEventRegistration(Repo repo, ValueEventListener listener, Query query) {
        this.listener = listener;
        this.query = query;
    }
}
