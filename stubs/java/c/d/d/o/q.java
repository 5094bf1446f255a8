// Stand-in for the Firebase Realtime Database's value listener (ValueEventListener, obfuscated name).
package c.d.d.o;

public interface q {
    void b(a_2 snapshot);

    void a(b_2 error);
}
