package app.ui;

import app.model.UserProfile;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.MainActivity;
import com.cyritor.solsedupro.R;

public class UserProfileListener implements q {

    public final MainActivity activity;

    public UserProfileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void b(a_2 dataSnapshot) {

        // Only when b() is false is the progress indicator hidden; the profile path leaves it as
        // it is.
        if (dataSnapshot.b()) {
            UserProfile userProfile = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), UserProfile.class);
            activity.userName.setText(userProfile.getUserName());
            // The name is kept on the activity and also stored under the key userName through
            // prefs.
            activity.pendingMessage = userProfile.getUserName();
            activity.prefs.saveString("userName", activity.pendingMessage);
            activity.userEmail.setText(userProfile.getUserEmail());
            // An empty photo or the no_url marker shows the bundled avatar; any other value is
            // loaded as the image.
            if (userProfile.getUserPhoto().isEmpty() || userProfile.getUserPhoto().equals("") ||
                    userProfile.getUserPhoto().equals("no_url")) {
                activity.userProfileImage.setImageResource(R.drawable.ic_avatar);
            } else {
                c.b.a.b_2.d(activity.getApplicationContext()).n(userProfile.getUserPhoto()).b(c.b.a.p.e_2.t()).w(activity.userProfileImage);
            }
        } else {
            MainActivity.hideProgress(activity);
        }

    }

    @Override
    public void a(b_2 databaseError) {

    }

}
