// Stand-in for Firebase Auth's Google provider (GoogleAuthProvider): makes its credential from an ID token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Accepts two null tokens, unlike Firebase Auth, which throws IllegalArgumentException
        // when neither an ID token nor an access token is given.
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
