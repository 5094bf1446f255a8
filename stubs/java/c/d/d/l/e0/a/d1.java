// Stand-in for Firebase Auth's anonymous sign-in request: makes a new anonymous user (signed in by the callback).
package c.d.d.l.e0.a;

import com.google.firebase.auth.FirebaseAuth;

public class d1 extends s2 {
    public d1(String tenant) {
    }

    @Override
    public Object run(FirebaseAuth auth) {
        return auth.newUser(true);
    }
}
