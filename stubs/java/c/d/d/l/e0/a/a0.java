// Stand-in for Firebase Auth's continuation completing a request: hands a signed-in user to the request's callback.
package c.d.d.l.e0.a;

import com.google.firebase.auth.FirebaseAuth;

import c.d.a.c.o.b_2;
import c.d.a.c.o.j_2;
import c.d.d.l.f0.g0;

public class a0 implements b_2 {
    private final s2 request;

    public a0(b0 api, s2 request) {
        this.request = request;
    }

    @Override
    public Object a(j_2 task) {
        if (task.s() && task.o() instanceof g0 && request.callback instanceof FirebaseAuth.c_2) {
            ((FirebaseAuth.c_2) request.callback).a(((g0) task.o()).user);
        }
        return task;
    }
}
