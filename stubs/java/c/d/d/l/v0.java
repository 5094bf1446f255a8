// Stand-in for Firebase Auth's continuation that sends the user's verification email (recorded in FirebaseAuth.mails).
package c.d.d.l;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class v0 implements Continuation {
    private final p user;

    public v0(p user) {
        this.user = user;
    }

    @Override
    public Object then(Task task) {
        if (!task.isSuccessful()) {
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
