// Stand-in for Firebase Auth's email/password provider (EmailAuthProvider): makes its credential.
package com.google.firebase.auth;

import android.text.TextUtils;

public class EmailAuthProvider {
    private EmailAuthProvider() {
    }

    /** Both values must be non-empty (IllegalArgumentException otherwise). */
    public static AuthCredential getCredential(String email, String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new EmailAuthCredential(email, password);
    }
}
