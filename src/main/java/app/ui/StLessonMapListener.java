/*
 * Writes the course rating, after activity.toPercent converts it, through the given reference, but
 * only when the snapshot this listener receives exists.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StLessonMapActivity;

public class StLessonMapListener implements ValueEventListener {
    public final StLessonMapActivity activity;
    public final DatabaseReference reference;

    public StLessonMapListener(StLessonMapActivity activity, DatabaseReference reference) {
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // When dataSnapshot.exists() is false, nothing is written through reference.
        if (dataSnapshot.exists()) {
            // courseRating is read when the callback fires, so the value written is whatever
            // rating the activity holds at that moment.
            reference.setValue(activity.toPercent(activity.courseRating));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {    }
}
