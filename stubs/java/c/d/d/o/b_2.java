// Stand-in for the Firebase Realtime Database's DatabaseError (obfuscated name); the in-memory database never fails, so none is made.
package c.d.d.o;

public class b_2 {
}
