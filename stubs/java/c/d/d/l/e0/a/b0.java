// Stand-in for Firebase Auth's API client: runs a request and answers with a completed task.
package c.d.d.l.e0.a;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.Task;

public class b0 {
    private final FirebaseAuth auth;

    public b0(FirebaseAuth auth) {
        this.auth = auth;
    }

    public Task c(s2 request) {
        try {
            return c.d.a.c.o.j0.forResult(request.run(auth));
        } catch (Exception e) {
            return c.d.a.c.o.j0.forException(e);
        }
    }
}
