/*
 * Receives a lesson's video key and, when the node exists, stores it on the activity. When the
 * device is online, it also starts a one-time read of the lessonVideos entry for the activity's
 * language, course and lesson. That read is handled by LessonVideoUpdateListener.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StLessonVideoActivity;

public class LessonVideoCallback2 implements ValueEventListener {
    public final StLessonVideoActivity activity;

    public LessonVideoCallback2(StLessonVideoActivity stLessonVideoActivity) {
        this.activity = stLessonVideoActivity;
    }

    /**
     * Read errors are ignored, leaving youtubeKey unchanged.
     */
    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The lesson is read once, only when this node exists and the device is online.
        if (dataSnapshot.exists()) {
            // The key is stored before the connectivity check, so it is kept even when offline.
            this.activity.youtubeKey = dataSnapshot.getValue(String.class);
            if (AppUtils.isOnline(activity.getApplicationContext())) {
                AppUtils.database().child("lessonVideos").child(activity.language).child(activity.courseId).child(activity.lessonId).addListenerForSingleValueEvent(new LessonVideoUpdateListener(activity));
            }
        }
    }
}
