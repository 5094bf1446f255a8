/*
 * Fills the leaderboard from a snapshot of per-user progress entries and sorts them by lessons
 * completed. It then refreshes the list and shows the current user's rank. A snapshot with no data
 * shows the no-progress view instead, and the progress bar is hidden in both cases.
 */
package app.ui;

import android.view.View;

import app.model.ClassRoomProgress;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.LeaderBoardActivity;

import java.util.Collections;
import java.util.Comparator;

public class LeaderBoardDataListener implements ValueEventListener {

    public final LeaderBoardActivity activity;

    public LeaderBoardDataListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            for (DataSnapshot entrySnapshot : dataSnapshot.getChildren()) {
                ClassRoomProgress classRoomProgress = entrySnapshot.getValue(ClassRoomProgress.class);
                // Each entry's key is its user id, which the stored value does not carry, so it is
                // copied in for the rank lookup below.
                classRoomProgress.setUserId(entrySnapshot.getKey());
                activity.items.add(classRoomProgress);
            }
            Comparator comparator = new Comparator<ClassRoomProgress>() {
                @Override
                public int compare(ClassRoomProgress c1, ClassRoomProgress c2) {
                    // The arguments are swapped to give descending order, so 12 lessons ranks
                    // ahead of 5; Collections.sort is stable, so ties keep their read order.
                    return Long.compare(c2.getLessonsCompleted(), c1.getLessonsCompleted());
                }
            };
            Collections.sort(activity.items, comparator);
            activity.adapter.notifyDataSetChanged();
            // The rank is the 1-based position after sorting, so a match at index 2 shows "3".
            for (int i = 0; i < activity.items.size(); i++) {
                if (activity.items.get(i).getUserId().equals(activity.userId)) {
                    String rankText = String.valueOf(i + 1);
                    activity.userRankView.setText(rankText);
                }
            }
        } else {
            activity.noProgressView.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
