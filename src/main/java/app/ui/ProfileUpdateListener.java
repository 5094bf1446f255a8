/*
 * Completion callback for a profile update during sign-in. On success it finishes login through
 * SignInActivity.finishLogin with the names captured at construction and the activity's current
 * photoUrl. On failure it shows a toast and hides the progress bar.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ProfileUpdateListener implements OnCompleteListener<Void> {
    public final SignInActivity activity;
    public final String firstName;
    public final String lastName;

    public ProfileUpdateListener(SignInActivity activity, String firstName, String
            lastName) {
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            SignInActivity.finishLogin(activity, firstName, lastName, activity.photoUrl);
        } else {
            Toast.makeText(activity, activity.getString(R.string.profile_update_failed), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
