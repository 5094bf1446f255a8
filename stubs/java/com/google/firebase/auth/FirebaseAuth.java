// Stand-in for Firebase Auth (FirebaseAuth): accounts held in memory (static; reset() for tests), email/password,
// anonymous and provider sign-in, linking a credential to the current user, mails recorded in `mails`.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import c.d.d.l.a0;
import c.d.d.l.d_2;
import c.d.d.l.e0.a.b0;
import c.d.d.l.f0.g0;
import c.d.d.l.f0.l0;
import c.d.d.l.i_2;
import c.d.d.l.m;
import c.d.d.l.p;

public class FirebaseAuth {
    /** Every account, signed in or not. */
    public static final List<l0> users = new ArrayList<>();
    /** Mails sent (verification and password reset), oldest first. */
    public static final List<Mail> mails = new ArrayList<>();
    private static FirebaseAuth instance;

    public final c.d.d.d_2 a = c.d.d.d_2.c();
    public final b0 e = new b0(this);
    public p f;
    public String i;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public static FirebaseAuth getInstance(c.d.d.d_2 app) {
        return getInstance();
    }

    /** Test hook: forgets all accounts and mails and signs out. */
    public static void reset() {
        users.clear();
        mails.clear();
        getInstance().f = null;
    }

    /** Test hook: an email/password account (not signed in). */
    public static l0 addUser(String email, String password, boolean verified) {
        l0 user = getInstance().newUser(false).user;
        setPassword(user, email, password);
        user.e.k = verified;
        return user;
    }

    public FirebaseUser getCurrentUser() {
        return (FirebaseUser) f;
    }

    public void e() {
        f = null;
    }

    public void signOut() {
        e();
    }

    /** Sign-in methods of the account with this email (empty when there is none). */
    public Task<a0> c(String email) {
        List<String> methods = new ArrayList<>();
        l0 user = byEmail(email);
        if (user != null) {
            for (l0.Info info : user.providers) {
                methods.add(info.provider);
            }
        }
        return done(new a0(methods), null);
    }

    /** Access token of a known user. */
    public Task<String> f(p user, boolean forceRefresh) {
        Exception error = users.contains(user) ? null : new Exception("The user's credential is no longer valid. The user must sign in again.");
        return done(error == null ? "token:" + user.g1() : null, error);
    }

    /** Links the credential to the user: the user keeps its uid and is no longer anonymous. */
    public Task<Object> i(p user, c.d.d.l.c_2 credential) {
        l0 u = (l0) user;
        try {
            for (l0.Info info : u.providers) {
                if (info.provider.equals(credential.e1())) {
                    throw new Exception("User has already been linked to the given provider.");
                }
            }
            if (credential instanceof d_2) {
                d_2 c = (d_2) credential;
                checkEmail(c.email);
                if (c.password == null || c.password.length() < 6) {
                    throw new i_2("The given password is invalid. [ Password should be at least 6 characters ]");
                }
                if (byEmail(c.email) != null) {
                    throw new m("The email address is already in use by another account.", c.email, null);
                }
                setPassword(u, c.email, c.password);
            } else {
                l0 other = byProvider(credential);
                if (other != null) {
                    throw new m("This credential is already associated with a different user account.", other.s0(), credential);
                }
                u.providers.add(new l0.Info(credential.e1(), credential.key()));
            }
            u.anonymous = false;
            return done(new g0(u), null);
        } catch (Exception ex) {
            return done(null, ex);
        }
    }

    public Task<Object> signInWithEmailAndPassword(String email, String password) {
        try {
            checkEmail(email);
            l0 user = byEmail(email);
            if (user == null) {
                throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (user.password == null || !user.password.equals(password)) {
                throw new i_2("The password is invalid or the user does not have a password.");
            }
            f = user;
            return done(new g0(user), null);
        } catch (Exception ex) {
            return done(null, ex);
        }
    }

    /** Signs in with a credential; a provider account seen for the first time becomes a new user. */
    public Task<Object> signInWithCredential(c.d.d.l.c_2 credential) {
        if (credential instanceof d_2) {
            return signInWithEmailAndPassword(((d_2) credential).email, ((d_2) credential).password);
        }
        l0 user = byProvider(credential);
        if (user == null) {
            user = newUser(false).user;
            user.providers.add(new l0.Info(credential.e1(), credential.key()));
        }
        f = user;
        return done(new g0(user), null);
    }

    /** A new account with a fresh uid (not signed in). */
    public g0 newUser(boolean anonymous) {
        l0 user = new l0(UUID.randomUUID().toString().replace("-", "").substring(0, 28), anonymous);
        users.add(user);
        return new g0(user);
    }

    /** Records a mail of this kind to the account with this email; fails when there is no such account. */
    public void record(String kind, String email) throws Exception {
        if (email == null || byEmail(email) == null) {
            throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        mails.add(new Mail(kind, email));
    }

    private static void setPassword(l0 user, String email, String password) {
        user.e.email = email;
        user.password = password;
        l0.Info info = new l0.Info("password", email);
        info.email = email;
        user.providers.add(info);
    }

    private static void checkEmail(String email) throws i_2 {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new i_2("The email address is badly formatted.");
        }
    }

    private static l0 byEmail(String email) {
        for (l0 user : users) {
            if (email != null && email.equalsIgnoreCase(user.s0())) {
                return user;
            }
        }
        return null;
    }

    private static l0 byProvider(c.d.d.l.c_2 credential) {
        for (l0 user : users) {
            for (l0.Info info : user.providers) {
                if (info.provider.equals(credential.e1()) && java.util.Objects.equals(info.key, credential.key())) {
                    return user;
                }
            }
        }
        return null;
    }

    private static <T> Task<T> done(T result, Exception error) {
        return error == null ? c.d.a.c.o.j0.forResult(result) : c.d.a.c.o.j0.forException(error);
    }

    /** Result callback of a sign-in request: signs the user in. */
    public class c_2 {
        public void a(l0 user) {
            f = user;
        }
    }

    /** A mail sent to a user: kind is "verifyEmail" or "passwordReset". */
    public static final class Mail {
        public final String kind;
        public final String email;

        Mail(String kind, String email) {
            this.kind = kind;
            this.email = email;
        }
    }
}
