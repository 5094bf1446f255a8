/*
 * Fills the student leaderboard from a snapshot whose children are keyed by user id. Each child
 * becomes a UserProgress tagged with its key and is appended to the activity's list. The list is
 * sorted by leaderboard score from highest to lowest, the adapter is told to redraw, and the
 * current user's 1-based rank is shown. An absent snapshot shows the no-progress view instead, and
 * the spinner is hidden in both cases.
 */
package app.ui;

import android.view.View;

import app.model.UserProgress;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StLeaderBoardActivity;

import java.util.Collections;
import java.util.Comparator;

public class LeaderBoardUpdateListener implements ValueEventListener {


    public final StLeaderBoardActivity activity;
    public final String userId;


    public LeaderBoardUpdateListener(StLeaderBoardActivity stLeaderBoardActivity, String currentUserId) {
        activity = stLeaderBoardActivity;
        userId = currentUserId;
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            for (DataSnapshot userEntry : dataSnapshot.getChildren()) {
                // Map the snapshot value onto the model class
                UserProgress userProgress = userEntry.getValue(UserProgress.class);
                // The user id is taken from the child key rather than from the stored value.
                userProgress.setUserId(userEntry.getKey());
                // Entries are appended to whatever the list already holds; the list is not cleared
                // here.
                activity.leaderBoardEntries.add(userProgress);
            }
            Collections.sort(activity.leaderBoardEntries, new Comparator<UserProgress>() {
                @Override
                public int compare(UserProgress o1, UserProgress o2) {
                    // Comparing o2 to o1 puts higher scores first: scores 40, 90 and 65 sort to
                    // 90, 65, 40.
                    return o2.getLeaderBoardScore().compareTo(o1.getLeaderBoardScore());
                }
            });
            // Notify the adapter that the entries changed
            activity.leaderBoardAdapter.notifyDataSetChanged();
            for (int i = 0; i < activity.leaderBoardEntries.size(); i++) {
                UserProgress userProgress = activity.leaderBoardEntries.get(i);
                if (userProgress.getUserId().equals(userId)) {
                    // Rank is the index plus one, so the top entry shows 1. If userId is not in
                    // the list, the rank text is left unchanged.
                    activity.userRankText.setText(String.valueOf(i + 1));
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
