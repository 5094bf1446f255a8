/*
 * Reads a single string value and passes it, with the snapshot key and userName, to
 * ScoreOverView.loadLessonScores; a missing value is passed as "none".
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.ScoreOverView;

public class ClassNameCallback implements ValueEventListener {

    public final ScoreOverView view;
    public final String userName;

    public ClassNameCallback(ScoreOverView view, String userName) {
        this.view = view;
        this.userName = userName;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            String classRoomId = dataSnapshot.getValue(String.class);
            // getKey() is the last segment of the path that was read, so both branches pass the
            // same second argument.
            ScoreOverView.loadLessonScores(view, dataSnapshot.getKey(), userName, classRoomId);
        } else {

            ScoreOverView.loadLessonScores(view, dataSnapshot.getKey(), userName, "none");
        }
    }

    /**
     * A cancelled read does nothing, so loadLessonScores is never called.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
