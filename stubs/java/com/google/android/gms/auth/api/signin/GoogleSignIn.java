// Stand-in for Google sign-in's entry point (GoogleSignIn): makes the sign-in client.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
