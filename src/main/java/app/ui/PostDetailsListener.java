/*
 * Reads a post's video key and, if one is present, makes the player view visible and initialises
 * it with that key. VideoInitListener2 handles the result. Without data, the player is left as it
 * was.
 */
package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.PostDetailsActivity;

public class PostDetailsListener implements ValueEventListener {

    public final PostDetailsActivity activity;

    public PostDetailsListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // The snapshot's own value is the key string, and it is kept on the activity.
            activity.videoKey = dataSnapshot.getValue(String.class);
            activity.youtubePlayerView.setVisibility(View.VISIBLE);
            activity.youtubePlayerView.initialize(activity.videoKey, new VideoInitListener2(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
