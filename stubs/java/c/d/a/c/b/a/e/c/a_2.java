// Stand-in for a Google sign-in options extension (GoogleSignInOptionsExtension), keyed by its type a.
package c.d.a.c.b.a.e.c;

public class a_2 {
    public final int a;

    public a_2(int type) {
        a = type;
    }
}
