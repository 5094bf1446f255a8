package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;

public class ProfileUpdateListener implements c.d.a.c.o.e_2<Void> {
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
    public void a(c.d.a.c.o.j_2<Void> task) {
        // On success, login finishes with the names given here and the activity's photoUrl.
        if (task.s()) {
            SignInActivity.finishLogin(activity, firstName, lastName, activity.photoUrl);
        } else {
            Toast.makeText(activity, activity.getString(R.string.profile_update_failed), Toast.LENGTH_SHORT).show();
            // On failure, the spinner is hidden so the user can try again.
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
