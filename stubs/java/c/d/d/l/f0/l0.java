// Stand-in for Firebase Auth's user held in memory: uid, anonymous flag, password, profile (e) and linked providers.
package c.d.d.l.f0;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import c.d.d.l.c0;

public class l0 extends FirebaseUser {
    /** The user's own profile: key = uid, k = email verified. */
    public final Info e;
    public boolean m;
    public boolean anonymous;
    public String password;
    public final List<Info> providers = new ArrayList<>();

    public l0(String uid, boolean anonymous) {
        e = new Info("firebase", uid);
        this.anonymous = anonymous;
        m = true;
    }

    @Override
    public List<Info> e1() {
        return providers;
    }

    @Override
    public String g1() {
        return e.key;
    }

    @Override
    public boolean h1() {
        return anonymous;
    }

    @Override
    public c.d.d.d_2 n1() {
        return c.d.d.d_2.c();
    }

    @Override
    public String M0() {
        return e.name;
    }

    @Override
    public String R0() {
        return "firebase";
    }

    @Override
    public String s0() {
        return e.email;
    }

    @Override
    public Uri w() {
        return e.photo;
    }

    @Override
    public boolean isEmailVerified() {
        return e.k;
    }

    /** One provider's profile; key is the account within the provider (uid, email or token). */
    public static final class Info extends c0 {
        public final String provider;
        public final String key;
        public String name;
        public String email;
        public Uri photo;
        public boolean k;

        public Info(String provider, String key) {
            this.provider = provider;
            this.key = key;
        }

        @Override
        public String M0() {
            return name;
        }

        @Override
        public String R0() {
            return provider;
        }

        @Override
        public String s0() {
            return email;
        }

        @Override
        public Uri w() {
            return photo;
        }
    }
}
