/*
 * Works out which classroom the leaderboard should show by reading the user's leaderboard entry,
 * then starts fetchLeaderBoard. A stored classRoomId is used directly. Otherwise GENERAL is chosen
 * and written back under leaderBoard/classId/userId/classRoomId, and the board loads only after
 * that write completes.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.LeaderBoardActivity;

public class ClassRoomListener implements ValueEventListener {

    public final LeaderBoardActivity activity;

    public ClassRoomListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            String classRoomId = dataSnapshot.child("classRoomId").getValue(String.class);
            // Both null and the empty string count as no classroom being stored.
            if (classRoomId != null && !classRoomId.equals("")) {
                activity.classRoomId = classRoomId;
                LeaderBoardActivity.fetchLeaderBoard(activity);
            } else {
                activity.classRoomId = "GENERAL";
                // No class room stored yet: save the general one, then load the board
                AppUtils.database().child("leaderBoard").child(activity.classId).child(activity.userId)
                        .child("classRoomId").setValue(activity.classRoomId)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // This runs whether the write succeeded or failed, so the board
                                // loads either way, using the GENERAL value already set on the
                                // activity.
                                LeaderBoardActivity.fetchLeaderBoard(activity);
                            }
                        });
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
