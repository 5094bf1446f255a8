// Stand-in for Firebase Auth's user (FirebaseUser); the accounts themselves are held in memory by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract List<? extends UserInfo> getProviderData();

    public abstract String getUid();

    public abstract boolean isAnonymous();

    public abstract boolean isEmailVerified();

    /** Links the credential to this user: it keeps its uid and is no longer anonymous. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    /** Sends a verification mail to this user's email (recorded in FirebaseAuth.mails). */
    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.getInstance().sendVerification(this);
    }
}
