/*
 * Handles the result of signing in with a credential. Success saves the profile for the
 * credential's provider; a failure is rethrown so the catch clauses sort it by type. An
 * account-collision failure stores the account's email and updated credential on the activity,
 * asks Firebase which sign-in methods that email has, and starts the Google sign-in flow if
 * google.com is among them.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.List;

public class FacebookSignInListener implements OnCompleteListener<AuthResult> {

    public final SignInActivity activity;
    public final AuthCredential credential;

    public FacebookSignInListener(SignInActivity activity,
                        AuthCredential credential) {
        this.activity = activity;
        this.credential = credential;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            SignInActivity.saveProviderProfile(activity, credential.getProvider());
        } else {
            try {
                // Rethrown only to dispatch on its type; the narrower collision clause is listed
                // before the general Exception clause, as Java requires.
                throw task.getException();
            } catch (FirebaseAuthUserCollisionException takenEmail) {
                activity.email = takenEmail.getEmail();
                activity.pendingCredential = takenEmail.getUpdatedCredential();
                // With no email the method lookup cannot run, so nothing further happens.
                if (activity.email != null) {
                    OnCompleteListener<SignInMethodQueryResult> checkTask = new OnCompleteListener<SignInMethodQueryResult>() {
                        @Override
                        public void onComplete(@NonNull Task<SignInMethodQueryResult> task) {
                            if (task.isSuccessful()) {
                                List<String> providers = task.getResult().getSignInMethods();
                                // Only an email that already has the google.com method leads on to
                                // another sign-in.
                                if (providers.contains("google.com")) {
                                    activity.isLoggingIn = true;
                                    // isLoggingIn is set before the sign-in screen opens, which is
                                    // started under request code 500.
                                    activity.startActivityForResult(activity.googleSignInClient
                                            .getSignInIntent(), 500);
                                }
                            } else {
                                SignInActivity.showErrorFor(activity, activity.getString(R.string.unable_to_fetch));
                                activity.progressBar.setVisibility(View.GONE);
                            }
                        }
                    };
                    // The callback runs on the main thread, where it may update the progress bar.
                    activity.auth.fetchSignInMethodsForEmail(activity.email).addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                            checkTask);
                }
            } catch (Exception e) {
                String cause = e.getMessage();
                // A null or empty message shows no error, but the progress bar is hidden either
                // way.
                if (cause != null && !cause.equals("")) {
                    SignInActivity.showErrorFor(activity, cause);
                }
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
