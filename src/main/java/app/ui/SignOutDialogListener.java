/*
 * When the sign-out dialog is confirmed, signs out of Firebase Auth, logs out of Branch and the
 * activity's authClient, then closes the dialog and replaces the main screen with the sign-in
 * screen.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.cyritor.solsedupro.MainActivity;
import com.cyritor.solsedupro.SignInActivity;
import io.branch.referral.Branch;

/**
 * Listener for handling sign out confirmation dialog.
 */
public class SignOutDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public SignOutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sign out from Firebase
        FirebaseAuth.getInstance().signOut();
        Branch.getInstance(activity.getApplicationContext()).logout();
        activity.authClient.signOut();
        // Navigate back to sign-in activity
        dialog.cancel();
        Intent intent = new Intent(activity, SignInActivity.class);
        activity.startActivity(intent);
        // finish removes this MainActivity, so pressing back from sign-in does not return to the
        // signed-out screen.
        activity.finish();
    }
}
