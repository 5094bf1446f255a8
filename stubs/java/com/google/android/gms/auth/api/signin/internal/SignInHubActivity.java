// Stand-in for Google sign-in's screen (SignInHubActivity): it returns at once with no account (RESULT_CANCELED).
// It must be declared in the manifest to be started.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
