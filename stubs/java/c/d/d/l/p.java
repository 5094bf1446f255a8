// Stand-in for Firebase Auth's user (FirebaseUser under its obfuscated name); the in-memory user is c.d.d.l.f0.l0.
package c.d.d.l;

import java.util.List;

public abstract class p extends c0 {
    public abstract List<? extends c0> e1();

    public abstract String g1();

    public abstract boolean h1();

    public abstract c.d.d.d_2 n1();
}
