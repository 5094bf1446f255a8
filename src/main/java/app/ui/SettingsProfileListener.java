package app.ui;

import app.model.UserProfile;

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

        // Nothing changes when b() is false or the profile maps to null.
        if (dataSnapshot.exists()) {
            UserProfile userProfile = dataSnapshot.getValue(UserProfile.class);
            if (userProfile != null) {
                String image = userProfile.getUserPhoto();
                // Null, empty or no_url means no photo: uploadPending becomes false and the avatar
                // shows. Otherwise uploadPending becomes true and the image loads with a
                // placeholder.
                if (image == null || image.isEmpty() || image.equals("no_url")) {
                    activity.uploadPending = false;
                    activity.userImage.setImageResource(R.drawable.ic_avatar);
                } else {
                    activity.uploadPending = true;
                    ((c.b.a.g_2) c.b.a.b_2.d(activity.getApplicationContext()).n(image).j(R.drawable.placeholder_sols)).b(c.b.a.p.e_2.t()).w(activity.userImage);
                }
                activity.userNameText.setText(userProfile.getUserName());
                activity.userEmailText.setText(userProfile.getUserEmail());
            }
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
