// Stand-in for Firebase Auth's collision failure: the email or credential already belongs to another account.
package com.google.firebase.auth;

/**
 * Extends Exception directly, unlike Firebase Auth, where it is a FirebaseAuthException.
 */
public class FirebaseAuthUserCollisionException extends Exception {
    private final String email;
    private final AuthCredential updatedCredential;

    public FirebaseAuthUserCollisionException(String message, String email, AuthCredential credential) {
        super(message);
        this.email = email;
        this.updatedCredential = credential;
    }

    public String getEmail() {
        return email;
    }

    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}
