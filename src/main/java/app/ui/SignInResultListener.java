/*
 * Handles the result of a Firebase sign-in made with a provider credential. When the activity is
 * in its isLoggingIn state, the signed-in user is linked to the activity's pendingCredential on
 * the main thread, and if linking succeeds that pending provider's profile is saved. Otherwise the
 * profile of the credential just used is saved. Each failure path shows a toast and hides the
 * progress bar.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import java.util.Objects;

public class SignInResultListener implements OnCompleteListener<AuthResult> {
    public final SignInActivity activity;
    public final AuthCredential credential;

    public SignInResultListener(SignInActivity activity, AuthCredential credential) {
        this.activity = activity;
        this.credential = credential;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // If task.isSuccessful() is false, the user gets the sign-in-failed toast.
        if (task.isSuccessful()) {
            // In the isLoggingIn case, the credential used here only signs the user in;
            // pendingCredential is the one linked to the account, and its provider is the one
            // saved.
            if (activity.isLoggingIn) {
                FirebaseUser currentUser = activity.auth.getCurrentUser();
                AuthCredential pendingCredential = activity.pendingCredential;
                // This throws NullPointerException with the message "null reference" when no
                // pending credential is stored, before any link is tried.
                Objects.requireNonNull(pendingCredential, "null reference");
                Task<AuthResult> linkTask = currentUser.linkWithCredential(pendingCredential);
                // MAIN_THREAD runs the callback on the UI thread, where the toast and the view
                // change below are allowed.
                linkTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // This reads activity.pendingCredential again rather than the local
                            // copy, so it uses whatever that field holds when the link completes.
                            SignInActivity.saveProviderProfile(activity, activity.pendingCredential.getProvider());
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.unable_to_proceed), Toast.LENGTH_SHORT).show();
                            activity.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                SignInActivity.saveProviderProfile(activity, credential.getProvider());
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.signin_failed), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
