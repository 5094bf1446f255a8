// Stand-in for Firebase Auth's continuation completing a request: hands a signed-in user to the request's callback.
package c.d.d.l.e0.a;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import c.d.d.l.f0.g0;

public class a0 implements Continuation {
    private final s2 request;

    public a0(b0 api, s2 request) {
        this.request = request;
    }

    @Override
    public Object then(Task task) {
        if (task.isSuccessful() && task.getResult() instanceof g0 && request.callback instanceof FirebaseAuth.c_2) {
            ((FirebaseAuth.c_2) request.callback).a(((g0) task.getResult()).user);
        }
        return task;
    }
}
