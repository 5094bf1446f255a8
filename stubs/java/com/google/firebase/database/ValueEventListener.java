// Stand-in for the Firebase Realtime Database's value listener (ValueEventListener); its obfuscated callbacks forward here.
package com.google.firebase.database;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

public interface ValueEventListener extends q {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);

    default void b(a_2 snapshot) {
        onDataChange((DataSnapshot) snapshot);
    }

    default void a(b_2 error) {
        onCancelled((DatabaseError) error);
    }
}
