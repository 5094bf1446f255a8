/*
 * Runs when a sign-up task completes. On success it sets the Branch identity to the current user
 * id and records a referral sign-up at most once. It then picks "set1" or "set2" at random, saves
 * the pick locally and under usersMetaData/<uid>/set, and chains LanguageSaveListener with the
 * chosen language. On failure it shows a toast instead.
 */
package app.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import com.cyritor.solsedupro.ItemClickHandler;
import com.cyritor.solsedupro.R;
import io.branch.referral.Branch;

import java.util.Random;

public final class SignupCompleteListener implements OnCompleteListener {


    public final ItemClickHandler host;
    public final String language;

    public SignupCompleteListener(ItemClickHandler itemClickHandler, String language) {
        host = itemClickHandler;
        this.language = language;
    }


    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The Branch identity is set only when currentUserId returns a non-empty id.
            if (!AppUtils.currentUserId().equals("")) {
                Branch.getInstance().setIdentity(AppUtils.currentUserId());
            }
            // The flag moves from "yes" to "completed", so the signupAfterReferral event is sent
            // once per referred install.
            if (host.activity.prefs.preferences.getString("installAfterReferral", "").equals("yes")) {
                Branch.getInstance(host.activity.getApplicationContext()).userCompletedAction("signupAfterReferral");
                host.activity.prefs.saveString("installAfterReferral", "completed");
            }
            String selectedSet = "set1";
            Random random = new Random();
            // nextInt(2) returns only 0 or 1, so each set is picked with about equal chance.
            int setIndex = random.nextInt(2);
            if (setIndex == 0) {
                selectedSet = "set1";
            } else if (setIndex == 1) {
                selectedSet = "set2";
            }

            host.activity.prefs.saveString("set", selectedSet);
            DatabaseReference userMetaDataRef = AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId());
            // The local preference is saved before the remote write starts. LanguageSaveListener
            // is attached with addOnCompleteListener, so it runs whether the write succeeds or
            // fails.
            userMetaDataRef.child("set").setValue(selectedSet).addOnCompleteListener(new LanguageSaveListener(host, userMetaDataRef, language));
        } else {
            Toast.makeText(host.activity, host.activity.getString(R.string.unable_to_proceed), Toast.LENGTH_SHORT).show();
        }

    }
}
