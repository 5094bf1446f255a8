// Stand-in for Firebase Auth's Google credential (GoogleAuthCredential), made by GoogleAuthProvider.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;
    final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "google.com";
    }

    @Override
    String key() {
        // Uses the id token when one is set, else the access token; with neither token set, the
        // key is null.
        return idToken != null ? idToken : accessToken;
    }
}
