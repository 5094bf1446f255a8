// Stand-in for the Firebase Realtime Database's DatabaseError (real name); made for a read at a path that a test denied (FirebaseDatabase.deny).
package com.google.firebase.database;

public class DatabaseError extends c.d.d.o.b_2 {
}
