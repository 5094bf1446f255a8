// Stand-in for Firebase Auth's user (FirebaseUser); the in-memory user is c.d.d.l.f0.l0.
package com.google.firebase.auth;

public abstract class FirebaseUser extends c.d.d.l.p {
    public String getUid() {
        return g1();
    }

    public abstract boolean isEmailVerified();
}
