package app.ui;

import android.view.View;

import app.model.CardContent;

import com.cyritor.solsedupro.ListPostDetailsActivity;

/**
 * Fills the activity's package list from packageDetails/<lang>/<courseId>, in "index" order. The
 * list is the adapter's own instance, so it is refilled in place.
 */
public class PostsListener implements c.d.d.o.q {
    public final ListPostDetailsActivity activity;

    public PostsListener(ListPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.d.o.a_2 snapshot) {
        activity.packages.clear();
        if (snapshot.b()) {
            for (c.d.d.o.a_2 child : snapshot.c()) {
                CardContent content = c.d.d.o.u.x0.o.a_2.b(child.a.d.getValue(), CardContent.class);
                if (content != null) {
                    activity.packages.add(content);
                }
            }
        }
        activity.postAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(c.d.d.o.b_2 error) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
