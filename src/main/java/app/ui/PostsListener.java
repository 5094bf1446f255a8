/*
 * Rebuilds the activity's package list from one snapshot, clearing it first so each delivery
 * replaces the old contents, then notifies the adapter and hides the progress bar.
 */
package app.ui;

import android.view.View;

import app.model.CardContent;

import com.cyritor.solsedupro.ListPostDetailsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the activity's package list from packageDetails/<lang>/<courseId>, in "index" order. The
 * list is the adapter's own instance, so it is refilled in place.
 */
public class PostsListener implements ValueEventListener {
    public final ListPostDetailsActivity activity;

    public PostsListener(ListPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Cleared before the existence check, so a missing node leaves an empty list.
        activity.packages.clear();
        if (snapshot.exists()) {
            for (DataSnapshot child : snapshot.getChildren()) {
                CardContent content = child.getValue(CardContent.class);
                // Children that map to null are skipped instead of added.
                if (content != null) {
                    activity.packages.add(content);
                }
            }
        }
        activity.postAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // On cancel, the list and adapter keep their previous contents.
        activity.progressBar.setVisibility(View.GONE);
    }
}
