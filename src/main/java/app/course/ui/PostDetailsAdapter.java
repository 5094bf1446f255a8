package app.course.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritor.solsedupro.R;

import app.listener.OnItemClickListener;
import app.model.CardContent;

import java.util.List;

/**
 * Backs the list of detail cards for one post. Each field is shown only when it is non-empty.
 */
public class PostDetailsAdapter extends RecyclerView.Adapter<PostDetailsAdapter.PostDetailsViewHolder> {
    public List<CardContent> details;
    public Context context;
    public OnItemClickListener clickListener;


    // 1. Provide a reference to the views for each data item, Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public class PostDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView cardHeading, cardContent;
        public ImageView cardImage;
        public PostDetailsViewHolder(View v) {
            super(v);
            this.cardImage = v.findViewById(R.id.cardImage);
            this.cardHeading = v.findViewById(R.id.cardHeading);
            this.cardContent = v.findViewById(R.id.cardContent);
            TextView cardLink = v.findViewById(R.id.cardLink);

            // Only the card root reports clicks, with the holder's position.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public PostDetailsAdapter(Context context, List<CardContent> list) {
        this.context = context;
        this.details = list;
        setHasStableIds(true);
    }

    // 2. Inflate cards
    @Override
    public PostDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View postDetailsCard = inflater.inflate(R.layout.post_list_details_card, parent, false);

        return new PostDetailsViewHolder(postDetailsCard);
    }

    // 3. Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PostDetailsViewHolder vh, int pos) {

        // - Replace the contents of the view with that element
        int position = vh.getAdapterPosition();
        CardContent cc = this.details.get(position);
        String image = cc.getCardImage();
        String heading = cc.getCardHeading();
        String content = cc.getCardContent();
        String link = cc.getCardLink();
        String video = cc.getCardVideo();

        // All fields must be non-null, because equals on null throws NullPointerException. Heading
        // and content are only ever made visible, never hidden, so an empty one keeps the view's
        // current visibility and text.
        if (!heading.equals("")) {
            vh.cardHeading.setVisibility(View.VISIBLE);
            vh.cardHeading.setText(heading);
        }

        // The image is the only field that hides its view when empty.
        if (!image.equals("")) {
            vh.cardImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(Uri.parse(image)).placeholder(R.drawable.placeholder_sols).into(vh.cardImage);
        } else
            vh.cardImage.setVisibility(View.GONE);

        if (!content.equals("")) {
            vh.cardContent.setVisibility(View.VISIBLE);
            // Content is rendered as HTML markup rather than plain text.
            vh.cardContent.setText(Html.fromHtml(content));
        }

        if (!link.equals("")) {

        }

        if (!video.equals("")) {

        }
    }

    // 4. Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // details must be non-null, because there is no null guard.
        return this.details.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
