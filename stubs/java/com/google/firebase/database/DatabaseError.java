// Stand-in for the Firebase Realtime Database's DatabaseError; made for a read at a path that a test denied (FirebaseDatabase.deny).
package com.google.firebase.database;

/**
 * Has no code, message or toException(), unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
