// Stand-in for the Google sign-in client (GoogleSignInClient): its sign-in intent opens SignInHubActivity, which
// returns at once with no account (RESULT_CANCELED), so the app takes its failure path.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }

    /** Sign-out: the client holds no account. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
