/*
 * Reads a key and initialises the lesson activity's YouTube player with it, handing the outcome to
 * VideoPlayerCallback. A missing node does nothing.
 */
package app.ui;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.LessonVideoActivity;
import com.cyritor.solsedupro.R;

public class VideoLoadListener implements ValueEventListener {
    public final LessonVideoActivity activity;

    public VideoLoadListener(LessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // The key only starts the player; videoUrl keeps the lesson's video id.
            String key = snapshot.getValue(String.class);
            // An IllegalStateException from initialize is caught and shown as a generic error
            // toast, so the activity does not crash.
            try {
                activity.youtubePlayer.initialize(key, new VideoPlayerCallback(activity));
            } catch (IllegalStateException e) {
                Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
