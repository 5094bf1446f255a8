// Stand-in for Firebase Auth's send-mail request (password reset when settings.l == 1, else verification).
package c.d.d.l.e0.a;

import com.google.firebase.auth.FirebaseAuth;

import c.d.d.l.a_2;

public class b1 extends s2 {
    private final String email;
    private final a_2 settings;

    public b1(String email, a_2 settings, String tenant, String requestType) {
        this.email = email;
        this.settings = settings;
    }

    @Override
    public Object run(FirebaseAuth auth) throws Exception {
        auth.record(settings.l == 1 ? "passwordReset" : "verifyEmail", email);
        return null;
    }
}
