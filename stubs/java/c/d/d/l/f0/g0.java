// Stand-in for Firebase Auth's sign-in result (AuthResult) wrapping the signed-in user.
package c.d.d.l.f0;

public class g0 {
    public final l0 user;

    public g0(l0 user) {
        this.user = user;
    }
}
