// Stand-in for Google sign-in's GoogleSignIn, reading the sign-in result (getSignedInAccountFromIntent): the sign-in
// stand-in never returns an account, so the task fails with status 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import c.d.a.c.f.m.b_2;
import c.d.a.c.o.j0;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return j0.forException(new b_2(12501));
    }
}
