/*
 * Fills the post details screen from one database read. The snapshot maps to a PostDetail: its
 * title goes to titleView, its HTML content is rendered into contentView, and any image URL is
 * loaded with Glide and a placeholder. When the node exists the scroll view is shown and the
 * progress bar hidden, even if mapping gave null. A missing node hides only the scroll view.
 */
package app.ui;

import android.net.Uri;
import android.text.Html;
import android.view.View;

import app.model.PostDetail;
import com.bumptech.glide.Glide;

import com.cyritor.solsedupro.PostDetailsActivity;
import com.cyritor.solsedupro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

//PostDetailsActivity

public class PostDetailsCallback implements ValueEventListener {
    public final PostDetailsActivity activity;

    public PostDetailsCallback(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        //get post details using model
        if (dataSnapshot.exists()) {
            PostDetail postDetail = dataSnapshot.getValue(PostDetail.class);
            if (postDetail != null) {
                String postTitle = postDetail.getPostTitle();
                String postContent = postDetail.getPostContent();
                String postImage = postDetail.getPostImage();
                activity.titleView.setText(postTitle);
                activity.contentView.setText(Html.fromHtml(postContent));
                // Both a null and an empty image string hide the image view while keeping its
                // layout space.
                if (postImage == null || postImage.equals("")) {
                    activity.imageView.setVisibility(View.INVISIBLE);
                } else {
                    activity.imageView.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplicationContext())
                            .load(Uri.parse(postImage))
                            .placeholder(R.drawable.placeholder_sols)
                            .into(activity.imageView);

                }
            }
            // This also runs when mapping gave null, leaving the views visible with whatever text
            // they held before.
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);

        } else {
            // The progress bar is left as it was on this branch.
            activity.scrollView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
