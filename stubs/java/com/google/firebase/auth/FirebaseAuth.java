// Stand-in for Firebase Auth (FirebaseAuth): accounts held in memory (static; reset() for tests), email/password,
// anonymous and provider sign-in, linking a credential to the current user, mails recorded in `mails`.
package com.google.firebase.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class FirebaseAuth {
    /** Every account, signed in or not. */
    public static final List<FirebaseUser> users = new ArrayList<>();
    /** Mails sent (verification and password reset), oldest first. */
    public static final List<Mail> mails = new ArrayList<>();
    private static FirebaseAuth instance;

    /**
     * Held in memory only, where Firebase keeps the signed-in user across process restarts.
     */
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Test hook: forgets all accounts and mails and signs out. */
    public static void reset() {
        users.clear();
        mails.clear();
        getInstance().currentUser = null;
    }

    /** Test hook: signs this user in (null signs out). */
    public static void setCurrentUser(FirebaseUser user) {
        getInstance().currentUser = user;
    }

    /** Test hook: an email/password account (not signed in). */
    public static FirebaseUser addUser(String email, String password, boolean verified) {
        StoredUser user = (StoredUser) getInstance().newUser(false).getUser();
        setPassword(user, email, password);
        user.verified = verified;
        return user;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Sign-in methods of the account with this email (empty when there is none). */
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        // No empty or format check on the email, where Firebase rejects an empty one at once with
        // IllegalArgumentException.
        List<String> methods = new ArrayList<>();
        StoredUser user = byEmail(email);
        if (user != null) {
            for (ProviderProfile info : user.providers) {
                methods.add(info.provider);
            }
        }
        return done(() -> methods, null);
    }

    /** Signs in a new anonymous user; a signed-in anonymous user is kept and handed back instead. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user == null || !user.isAnonymous()) {
            user = newUser(true).getUser();
            currentUser = user;
        }
        return done(result(user), null);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // An empty email or password only fails the task here, where Firebase throws
        // IllegalArgumentException at once.
        try {
            checkEmail(email);
            StoredUser user = byEmail(email);
            if (user == null) {
                // A plain Exception, where Firebase fails with FirebaseAuthInvalidUserException
                // for an unknown account.
                throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (user.password == null || !user.password.equals(password)) {
                throw new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password.");
            }
            currentUser = user;
            return done(result(user), null);
        } catch (Exception ex) {
            return done(null, ex);
        }
    }

    /** Signs in with a credential; a provider account seen for the first time becomes a new user. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) {
            return signInWithEmailAndPassword(((EmailAuthCredential) credential).email, ((EmailAuthCredential) credential).password);
        }
        // The provider's token is accepted with no check against the provider, unlike Firebase.
        StoredUser user = byProvider(credential);
        if (user == null) {
            user = (StoredUser) newUser(false).getUser();
            user.providers.add(new ProviderProfile(credential.getProvider(), credential.key()));
        }
        currentUser = user;
        return done(result(user), null);
    }

    /** Records a password-reset mail; fails when no account has this email. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        try {
            record("passwordReset", email);
            return done(null, null);
        } catch (Exception ex) {
            return done(null, ex);
        }
    }

    /** Test hook: a new account with a fresh uid (not signed in). */
    public AuthResult newUser(boolean anonymous) {
        StoredUser user = new StoredUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), anonymous);
        users.add(user);
        return result(user);
    }

    /** FirebaseUser.linkWithCredential: the user keeps its uid and is no longer anonymous. */
    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        Objects.requireNonNull(credential, "null reference");
        StoredUser u = (StoredUser) user;
        try {
            for (ProviderProfile info : u.providers) {
                if (info.provider.equals(credential.getProvider())) {
                    throw new Exception("User has already been linked to the given provider.");
                }
            }
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential c = (EmailAuthCredential) credential;
                checkEmail(c.email);
                // Firebase reports a short password as FirebaseAuthWeakPasswordException, a
                // subclass of this one, which also carries getReason().
                if (c.password == null || c.password.length() < 6) {
                    throw new FirebaseAuthInvalidCredentialsException("The given password is invalid. [ Password should be at least 6 characters ]");
                }
                if (byEmail(c.email) != null) {
                    throw new FirebaseAuthUserCollisionException("The email address is already in use by another account.", c.email, null);
                }
                setPassword(u, c.email, c.password);
            } else {
                StoredUser other = byProvider(credential);
                if (other != null) {
                    throw new FirebaseAuthUserCollisionException("This credential is already associated with a different user account.", other.getEmail(), credential);
                }
                u.providers.add(new ProviderProfile(credential.getProvider(), credential.key()));
            }
            u.anonymous = false;
            return done(result(u), null);
        } catch (Exception ex) {
            return done(null, ex);
        }
    }

    /** FirebaseUser.sendEmailVerification: the user must still be known and its email must belong to an account. */
    Task<Void> sendVerification(FirebaseUser user) {
        try {
            if (!users.contains(user)) {
                throw new Exception("The user's credential is no longer valid. The user must sign in again.");
            }
            record("verifyEmail", user.getEmail());
            return done(null, null);
        } catch (Exception ex) {
            return done(null, ex);
        }
    }

    /** Records a mail of this kind to the account with this email; fails when there is no such account. */
    private static void record(String kind, String email) throws Exception {
        if (email == null || byEmail(email) == null) {
            // A plain Exception, where Firebase fails with FirebaseAuthInvalidUserException.
            throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        mails.add(new Mail(kind, email));
    }

    private static AuthResult result(FirebaseUser user) {
        return () -> user;
    }

    private static void setPassword(StoredUser user, String email, String password) {
        user.email = email;
        user.password = password;
        ProviderProfile info = new ProviderProfile("password", email);
        info.email = email;
        user.providers.add(info);
    }

    private static void checkEmail(String email) throws FirebaseAuthInvalidCredentialsException {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
        }
    }

    private static StoredUser byEmail(String email) {
        for (FirebaseUser user : users) {
            if (email != null && email.equalsIgnoreCase(user.getEmail())) {
                return (StoredUser) user;
            }
        }
        return null;
    }

    private static StoredUser byProvider(AuthCredential credential) {
        for (FirebaseUser user : users) {
            for (ProviderProfile info : ((StoredUser) user).providers) {
                if (info.provider.equals(credential.getProvider()) && Objects.equals(info.key, credential.key())) {
                    return (StoredUser) user;
                }
            }
        }
        return null;
    }

    /**
     * Every task is already finished when returned, where Firebase completes it after a server
     * call, though listeners still run through the main looper.
     */
    private static <T> Task<T> done(T result, Exception error) {
        return error == null ? Tasks.forResult(result) : Tasks.forException(error);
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

    /** An account held in memory: uid, anonymous flag, password, its own profile and its linked providers. */
    private static final class StoredUser extends FirebaseUser {
        final String uid;
        boolean anonymous;
        String password;
        String name;
        String email;
        Uri photo;
        boolean verified;
        final List<ProviderProfile> providers = new ArrayList<>();

        StoredUser(String uid, boolean anonymous) {
            this.uid = uid;
            this.anonymous = anonymous;
        }

        /**
         * Holds only the linked providers, where Firebase also lists a "firebase" entry for the
         * user itself.
         */
        @Override
        public List<ProviderProfile> getProviderData() {
            return providers;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public boolean isAnonymous() {
            return anonymous;
        }

        @Override
        public boolean isEmailVerified() {
            return verified;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String getProviderId() {
            return "firebase";
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Uri getPhotoUrl() {
            return photo;
        }
    }

    /** One provider's profile of an account; key is the account within the provider (email or token). */
    private static final class ProviderProfile implements UserInfo {
        final String provider;
        final String key;
        String name;
        String email;
        Uri photo;

        ProviderProfile(String provider, String key) {
            this.provider = provider;
            this.key = key;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String getProviderId() {
            return provider;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Uri getPhotoUrl() {
            return photo;
        }
    }
}
