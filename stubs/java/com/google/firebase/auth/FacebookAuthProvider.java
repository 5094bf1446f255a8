// Stand-in for Firebase Auth's Facebook provider (FacebookAuthProvider): makes its credential from an access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new FacebookAuthCredential(accessToken);
    }
}
