/*
 * Fills the settings screen from a user profile snapshot. It sets the name and email text and
 * shows either the default avatar or the stored photo, which Glide loads with a circle crop.
 * uploadPending is set to true when a photo URL is present and to false otherwise.
 */
package app.ui;

import app.model.UserProfile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SettingsActivity;

public class SettingsProfileListener implements ValueEventListener {

    public final SettingsActivity activity;

    public SettingsProfileListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // Nothing changes when exists() is false or the profile maps to null.
        if (dataSnapshot.exists()) {
            UserProfile userProfile = dataSnapshot.getValue(UserProfile.class);
            if (userProfile != null) {
                String image = userProfile.getUserPhoto();
                // A null, empty or no_url photo counts as no photo. The null test comes first, so
                // the other tests never run on null.
                if (image == null || image.isEmpty() || image.equals("no_url")) {
                    activity.uploadPending = false;
                    activity.userImage.setImageResource(R.drawable.ic_avatar);
                } else {
                    activity.uploadPending = true;
                    // The placeholder shows while Glide fetches the image, and circleCropTransform
                    // makes the result round.
                    Glide.with(activity.getApplicationContext()).load(image).placeholder(R.drawable.placeholder_sols).apply(RequestOptions.circleCropTransform()).into(activity.userImage);
                }
                activity.userNameText.setText(userProfile.getUserName());
                activity.userEmailText.setText(userProfile.getUserEmail());
            }
        }

    }

    /**
     * A cancelled read is ignored, so the fields keep what the layout gave them.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
