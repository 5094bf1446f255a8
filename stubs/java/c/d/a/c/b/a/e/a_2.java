// Stand-in for the Google sign-in client (GoogleSignInClient): its sign-in intent opens Hub, which returns at once
// with no account (RESULT_CANCELED), so the app takes its failure path. Hub must be declared in the manifest.
package c.d.a.c.b.a.e;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class a_2 {
    private final Activity activity;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
    }

    public Intent f() {
        return new Intent(activity, Hub.class);
    }

    public Intent getSignInIntent() {
        return f();
    }

    /** Sign-out: the client holds no account. */
    public Task<Void> a() {
        return c.d.a.c.o.j0.forResult(null);
    }

    public static class Hub extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }
}
