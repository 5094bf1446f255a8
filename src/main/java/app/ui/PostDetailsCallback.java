package app.ui;

import android.net.Uri;
import android.text.Html;
import android.view.View;

import app.model.PostDetail;

import com.cyritor.solsedupro.PostDetailsActivity;
import com.cyritor.solsedupro.R;

//PostDetailsActivity

public class PostDetailsCallback implements c.d.d.o.q {
    public final PostDetailsActivity activity;

    public PostDetailsCallback(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        //get post details using model
        if (dataSnapshot.b()) {
            PostDetail postDetail = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), PostDetail.class);
            // If no model can be built, the title, content and image are left as they were. The
            // content is still shown and the spinner hidden.
            if (postDetail != null) {
                String postTitle = postDetail.getPostTitle();
                String postContent = postDetail.getPostContent();
                String postImage = postDetail.getPostImage();
                activity.titleView.setText(postTitle);
                activity.contentView.setText(Html.fromHtml(postContent));
                // A null or empty image path hides the image. INVISIBLE keeps the image's space in
                // the layout.
                if (postImage == null || postImage.equals("")) {
                    activity.imageView.setVisibility(View.INVISIBLE);
                } else {
                    activity.imageView.setVisibility(View.VISIBLE);
                    ((c.b.a.g_2) c.b.a.b_2.d(activity.getApplicationContext())
                            .m(Uri.parse(postImage))
                            .j(R.drawable.placeholder_sols))
                            .w(activity.imageView);

                }
            }
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);

        } else {
            // On this branch the spinner is left in its current state.
            activity.scrollView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
