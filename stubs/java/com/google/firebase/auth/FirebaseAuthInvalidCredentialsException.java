// Stand-in for Firebase Auth's invalid-credentials failure (wrong password, malformed email, weak password).
package com.google.firebase.auth;

/**
 * Extends Exception directly, unlike Firebase Auth, where it is a FirebaseAuthException carrying
 * an error code.
 */
public class FirebaseAuthInvalidCredentialsException extends Exception {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
