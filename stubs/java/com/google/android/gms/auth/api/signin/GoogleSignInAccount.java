// Stand-in for a Google account from sign-in (GoogleSignInAccount): f = ID token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String f;
}
