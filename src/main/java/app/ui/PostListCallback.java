/*
 * Chooses the language for the post list. A missing node sets the activity's userLanguage to
 * "malay" before loadPosts is called. An existing node keeps whatever userLanguage already holds.
 */
package app.ui;

import com.cyritor.solsedupro.PostListActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

//PostListActivity

public class PostListCallback implements ValueEventListener {
    public final PostListActivity activity;

    public PostListCallback(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        //if no data is found, fall back to malay
        if (!dataSnapshot.exists()) {
            activity.userLanguage = "malay";
        }
        // loadPosts runs on both branches; only the snapshot's existence is checked, never its
        // content.
        activity.loadPosts(activity.userLanguage);
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
