/*
 * Handles a read of the user's language for ListPostDetailsActivity. When nothing is stored,
 * userLang is set to "malay"; otherwise the value already held in activity.userLang is used as is,
 * since the snapshot's value is not read. It then shows the progress bar and queries
 * packageDetails/<userLang>/<courseId> ordered by each child's index, with PostsListener taking
 * the result.
 */
package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.ListPostDetailsActivity;

public class ListPostDetailsListener implements ValueEventListener {
    public final ListPostDetailsActivity activity;

    public ListPostDetailsListener(ListPostDetailsActivity listPostDetailsActivity) {
        activity = listPostDetailsActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (!snapshot.exists())
            activity.userLang = "malay";
        activity.progressBar.setVisibility(View.VISIBLE);
        AppUtils.database()
                .child("packageDetails")
                .child(activity.userLang)
                .child(activity.courseId)
                .orderByChild("index")
                .addListenerForSingleValueEvent(new PostsListener(activity));
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
