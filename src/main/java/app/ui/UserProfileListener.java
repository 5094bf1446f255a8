/*
 * Fills MainActivity's header from a user profile snapshot with the name, email and photo, and
 * also saves the name to prefs. When no profile exists, it hides the progress indicator instead.
 */
package app.ui;

import app.model.UserProfile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.MainActivity;
import com.cyritor.solsedupro.R;

public class UserProfileListener implements ValueEventListener {

    public final MainActivity activity;

    public UserProfileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // Only when exists() is false is the progress indicator hidden; the profile path leaves it as
        // it is.
        if (dataSnapshot.exists()) {
            UserProfile userProfile = dataSnapshot.getValue(UserProfile.class);
            activity.userName.setText(userProfile.getUserName());
            // The name is kept on the activity and also stored under the key userName through
            // prefs.
            activity.pendingMessage = userProfile.getUserName();
            activity.prefs.saveString("userName", activity.pendingMessage);
            activity.userEmail.setText(userProfile.getUserEmail());
            // An empty or no_url photo shows the default avatar. Any other value is loaded by
            // Glide with a circle crop.
            if (userProfile.getUserPhoto().isEmpty() || userProfile.getUserPhoto().equals("") ||
                    userProfile.getUserPhoto().equals("no_url")) {
                activity.userProfileImage.setImageResource(R.drawable.ic_avatar);
            } else {
                Glide.with(activity.getApplicationContext()).load(userProfile.getUserPhoto()).apply(RequestOptions.circleCropTransform()).into(activity.userProfileImage);
            }
        } else {
            // hideProgress is a static helper on MainActivity that takes the activity as its
            // argument.
            MainActivity.hideProgress(activity);
        }

    }

    /**
     * A cancelled read is ignored, so the header and the progress indicator stay as they are.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
