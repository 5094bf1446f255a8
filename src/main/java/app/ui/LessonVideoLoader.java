/*
 * First step of loading a lesson video. It reads a key into activity.youtubeKey and, when the
 * device is online, requests the lesson's details under lessonVideos, language, courseId and
 * lessonId. LessonInfoListener handles those details and uses the key to start the player.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.YtubeGeneralActivity;

public class LessonVideoLoader implements ValueEventListener {
    public final YtubeGeneralActivity activity;

    public LessonVideoLoader(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // Stored before the online check, so youtubeKey is set even when lesson details are not
            // fetched.
            activity.youtubeKey = snapshot.getValue(String.class);
            // Offline, the chain stops here and the player is never initialised.
            if (AppUtils.isOnline(activity.getApplicationContext())) {
                AppUtils.database().child("lessonVideos").child(activity.language)
                        .child(activity.courseId).child(activity.lessonId).addListenerForSingleValueEvent(new LessonInfoListener(activity));
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
