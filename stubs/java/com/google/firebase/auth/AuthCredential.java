// Stand-in for Firebase Auth's credential (AuthCredential): a provider id and the account it names.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();

    /** The account the credential names within its provider (email, or the provider's token). */
    abstract String key();
}
