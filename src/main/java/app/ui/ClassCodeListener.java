/*
 * Checks a class code lookup from the Realtime Database and enrols the user when it passes. A
 * stored true value causes classCode to be written under userClassRooms/{userId}/{classId}. A
 * ClassroomLabelListener then receives the user's leaderBoard classRoomId reference, the code and
 * the class id. A missing node or a false value shows the wrong_code toast, and a cancelled read
 * shows nothing. scoreOverView supplies both the user id and the Context for the toast.
 */
package app.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ClassCodeListener implements ValueEventListener {
    public final ScoreOverView scoreOverView;
    public final String classId;
    public final String classCode;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // exists() is checked first, so a missing node goes to the toast.
        if (dataSnapshot.exists() && dataSnapshot.getValue(Boolean.class).booleanValue()) {
            // ClassroomLabelListener is attached as the completion listener, so it runs only after
            // the userClassRooms write finishes.
            AppUtils.database()
                    .child("userClassRooms")
                    .child(scoreOverView.userId)
                    .child(classId).setValue(classCode)
                    .addOnCompleteListener(new ClassroomLabelListener(
                                    scoreOverView,
                                    AppUtils.database()
                                    .child("leaderBoard")
                                    .child(classId)
                                    .child(scoreOverView.userId)
                                    .child("classRoomId")
                            ,
                            classCode,
                            classId));
        } else {
            Toast.makeText(this.scoreOverView, this.scoreOverView.getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();

        }
    }

    public ClassCodeListener(ScoreOverView scoreOverView, String classId, String classCode) {
        this.scoreOverView = scoreOverView;
        this.classId = classId;
        this.classCode = classCode;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
