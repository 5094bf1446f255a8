// Stand-in for a Google account from sign-in (GoogleSignInAccount) and its ID token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private String idToken;

    public String getIdToken() {
        return idToken;
    }
}
