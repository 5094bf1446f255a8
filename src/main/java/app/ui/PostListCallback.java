package app.ui;

import com.cyritor.solsedupro.PostListActivity;

//PostListActivity

public class PostListCallback implements c.d.d.o.q {
    public final PostListActivity activity;

    public PostListCallback(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        //if no data is found, fall back to malay
        if (!dataSnapshot.b()) {
            // A miss replaces the language already held. loadPosts runs in both cases.
            activity.userLanguage = "malay";
        }
        activity.loadPosts(activity.userLanguage);
    }


    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
