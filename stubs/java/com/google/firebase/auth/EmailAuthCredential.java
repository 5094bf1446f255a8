// Stand-in for Firebase Auth's email/password credential (EmailAuthCredential), made by EmailAuthProvider.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    final String email;
    final String password;

    EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String getProvider() {
        return "password";
    }

    @Override
    String key() {
        return email;
    }
}
