// Stand-in for Firebase Auth's Facebook credential (FacebookAuthCredential), made by FacebookAuthProvider.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    final String token;

    FacebookAuthCredential(String token) {
        this.token = token;
    }

    @Override
    public String getProvider() {
        return "facebook.com";
    }

    @Override
    String key() {
        return token;
    }
}
