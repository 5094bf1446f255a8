/*
 * Fills a list of post cards from Post objects, loads each image with Glide and colors the
 * category label by post type. Taps on a whole card and on its more-details button both go to the
 * one optional OnItemClickListener with the row's adapter position, so the listener tells them
 * apart by the view it receives.
 */
package app.course.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritor.solsedupro.R;

import app.listener.OnItemClickListener;
import app.model.Post;

import java.util.List;

public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {
    public List<Post> posts;
    public Context context;
    public OnItemClickListener clickListener;


    // 1. Provide a reference to the views for each data item, Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView postTitle, postExcerpt, postCategory, postTag, moreDetailsButton;
        public ImageView postImage;
        public PostViewHolder(View v) {
            super(v);
            this.postExcerpt = v.findViewById(R.id.postExcerpt);
            this.postTag = v.findViewById(R.id.postTag);
            this.postTitle = v.findViewById(R.id.postTitle);
            this.postImage = v.findViewById(R.id.postImage);
            this.postCategory = v.findViewById(R.id.postCategory);
            this.moreDetailsButton = v.findViewById(R.id.btnMoreDetails);

            v.setOnClickListener(this);
            moreDetailsButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; during pending adapter updates or a removal,
            // the position passed can be RecyclerView.NO_POSITION.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public PostListAdapter(Context context, List<Post> myPosts, Long timeout) {
        this.context = context;
        this.posts = myPosts;
        setHasStableIds(true);
        // The timeout must not be null, because unboxing it throws NullPointerException.
        timeout.longValue();
    }

    // 2. Inflate cards
    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Glide and the color lookups during binding use this context, which is taken from the
        // parent on each holder creation.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View postCard = inflater.inflate(R.layout.post_list_card, parent, false);

        return new PostViewHolder(postCard);
    }

    // 3. Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PostViewHolder vh, int pos) {

        // - Replace the contents of the view with that element
        int position = vh.getAdapterPosition();
        Post post = this.posts.get(position);

        vh.postCategory.setText(post.getPostCategory());
        vh.postTitle.setText(post.getPostTitle());
        vh.postExcerpt.setText(post.getPostExcerpt());
        vh.postTag.setText(post.getPostTag());

        // The placeholder shows until Glide has loaded the post's image into the card.
        Glide.with(context).load(Uri.parse(post.getPostImage())).placeholder(R.drawable.placeholder_sols).into(vh.postImage);
        int type = this.posts.get(position).getPostType();

        // Types 1, 2 and 3 each get their own background with white text; any other value,
        // including 0 or a negative, falls to the default pair.
        switch (type) {
            case 1:
                vh.postCategory.setBackgroundColor(context.getColor(R.color.solsGreen));
                vh.postCategory.setTextColor(context.getColor(R.color.white));
                break;
            case 2:
                vh.postCategory.setBackgroundColor(context.getColor(R.color.solsRed));
                vh.postCategory.setTextColor(context.getColor(R.color.white));
                break;
            case 3:
                vh.postCategory.setBackgroundColor(context.getColor(R.color.solsBlue));
                vh.postCategory.setTextColor(context.getColor(R.color.white));
                break;
            default:
                vh.postCategory.setBackgroundColor(context.getColor(R.color.solsYellow));
                vh.postCategory.setTextColor(context.getColor(R.color.dark_grey));
                break;

        }
    }

    // 4. Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.posts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions under stable ids, so ids follow slots rather than posts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }
}
