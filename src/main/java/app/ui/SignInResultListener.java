package app.ui;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Objects;

public class SignInResultListener implements OnCompleteListener<Object> {
    public final SignInActivity activity;
    public final c.d.d.l.c_2 credential;

    public SignInResultListener(SignInActivity activity, c.d.d.l.c_2 credential) {
        this.activity = activity;
        this.credential = credential;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // If task.s() is false, the user gets the sign-in-failed toast.
        if (task.isSuccessful()) {
            if (activity.isLoggingIn) {
                c.d.d.l.p currentUser = activity.auth.f;
                c.d.d.l.c_2 pendingCredential = activity.pendingCredential;
                // In this branch pendingCredential must be set. If it is null, this throws
                // NullPointerException with the message "null reference".
                Objects.requireNonNull(pendingCredential, "null reference");
                Task<Object> linkTask = FirebaseAuth.getInstance(currentUser.n1()).i(currentUser, pendingCredential);
                linkTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(Task<Object> task) {
                        if (task.isSuccessful()) {
                            // The profile comes from pendingCredential here, not from the
                            // credential this listener holds.
                            SignInActivity.saveProviderProfile(activity, activity.pendingCredential.e1());
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.unable_to_proceed), Toast.LENGTH_SHORT).show();
                            // Hiding the progress bar on every failure path keeps the screen from
                            // spinning with no result.
                            activity.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                SignInActivity.saveProviderProfile(activity, credential.e1());
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.signin_failed), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
