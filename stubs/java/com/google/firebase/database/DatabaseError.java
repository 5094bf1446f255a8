// Stand-in for the Firebase Realtime Database's DatabaseError (real name); the in-memory database never fails, so none is made.
package com.google.firebase.database;

public class DatabaseError extends c.d.d.o.b_2 {
}
