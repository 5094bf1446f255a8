// Stand-in for Firebase Auth's API request: the app and result callback it carries, and the work it does.
package c.d.d.l.e0.a;

import com.google.firebase.auth.FirebaseAuth;

public abstract class s2 {
    public c.d.d.d_2 app;
    public Object callback;

    public s2 c(c.d.d.d_2 app) {
        this.app = app;
        return this;
    }

    public s2 f(Object callback) {
        this.callback = callback;
        return this;
    }

    /** Does the request against the accounts held by auth; returns its result or throws the failure. */
    public abstract Object run(FirebaseAuth auth) throws Exception;
}
