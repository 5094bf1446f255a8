// Stand-in for Firebase Auth's continuation that sends the user's verification email (recorded in FirebaseAuth.mails).
package c.d.d.l;

import com.google.firebase.auth.FirebaseAuth;

import c.d.a.c.o.b_2;
import c.d.a.c.o.j_2;

public class v0 implements b_2 {
    private final p user;

    public v0(p user) {
        this.user = user;
    }

    @Override
    public Object a(j_2 task) {
        if (!task.s()) {
            return task;
        }
        try {
            FirebaseAuth.getInstance(user.n1()).record("verifyEmail", user.s0());
            return c.d.a.c.o.j0.forResult(null);
        } catch (Exception e) {
            return c.d.a.c.o.j0.forException(e);
        }
    }
}
