// Stand-in for Google sign-in's result reader (GoogleSignIn.getSignedInAccountFromIntent): the sign-in stand-in
// never returns an account, so the task fails with status 12501 (sign-in cancelled).
package c.c.i0;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.api.ApiException;
import c.d.a.c.o.j0;
import com.google.android.gms.tasks.Task;

public class a_2 {
    public static Task<GoogleSignInAccount> i(Intent data) {
        return j0.forException(new ApiException(12501));
    }
}
