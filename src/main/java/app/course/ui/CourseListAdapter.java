/*
 * Lists courses as cards showing title, tag, duration, type, price, image and average rating. Taps
 * on the start button, the details button or the price go to an optional OnItemClickListener,
 * along with the tapped view and the row position. Rows for purchased courses show a continue
 * label on the start button. Item ids and view types both equal the position, so each row gets its
 * own holder.
 */
package app.course.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;
import app.model.CourseDetail;
import com.bumptech.glide.Glide;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.R;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {

    public List<CourseDetail> courses;
    public Context context;
    /**
     * This is assigned from outside after construction, and taps are ignored while it is null.
     */
    public OnItemClickListener listener;

    public CourseListAdapter(Context context, List<CourseDetail> courses, Long userCourses) {
        this.context = context;
        this.courses = courses;
        setHasStableIds(true);
        // userCourses must not be null, because longValue() is called on it; its value is not
        // stored.
        userCourses.longValue();
    }


    @Override
    public CourseListAdapter.CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.course_list_card, parent, false);
        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseListAdapter.CourseViewHolder holder, final int position) {

        final int cpos = holder.getAdapterPosition();

        CourseDetail course = courses.get(cpos);
        holder.title.setText(course.getCourseTitle());
        holder.tag.setText(course.getCourseTag());
        // The cast forces float division, so a rating value of 18 over 4 ratings gives 4.5 stars
        // instead of a truncated 4. With zero ratings the float division gives NaN or Infinity
        // instead of throwing.
        float rating = ((float) course.getCourseRating()) / course.getRatingCount();
        holder.ratingBar.setRating(rating);
        holder.duration.setText(String.valueOf(course.getCourseDurationMins()));
        // The count is wrapped in parentheses, so 4 becomes "(4)".
        holder.ratingCount.setText(new StringBuilder().append("(").append(course.getRatingCount()).append(")").toString());
        holder.typeDesc.setText(course.getCourseTypeName());
        holder.price.setText(course.getCoursePriceText());

        // Glide loads the image URL asynchronously into the row and shows the placeholder drawable
        // until it arrives.
        Glide.with(context).load(Uri.parse(course.getCourseImage())).placeholder(R.drawable.placeholder_sols).into(holder.image);

        courses.get(cpos).isItemVisible();
        // Only purchased courses change the button text; other rows keep the text the layout gives
        // the button.
        if (courses.get(cpos).isPurchased()) {
            holder.startButton.setText(context.getString(R.string.continue_));
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, tag, duration, price, typeDesc, ratingCount;
        public ImageView image;
        public RatingBar ratingBar;
        public MaterialButton detailsButton, startButton;

        public CourseViewHolder(View itemView) {
            super(itemView);

            LinearLayout ratingLayout = itemView.findViewById(R.id.ratingLayout);
            typeDesc = itemView.findViewById(R.id.courseTypeDesc);
            ConstraintLayout linearLayout = itemView.findViewById(R.id.linearLayout);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.constraintLayout);
            startButton = itemView.findViewById(R.id.btnStartCourse);
            TextView courseId = itemView.findViewById(R.id.courseId);

            title = itemView.findViewById(R.id.courseTitle);
            tag = itemView.findViewById(R.id.courseTag);
            duration = itemView.findViewById(R.id.courseDuration);
            TextView rating = itemView.findViewById(R.id.courseRating);
            price = itemView.findViewById(R.id.coursePrice);
            image = itemView.findViewById(R.id.courseImage);
            detailsButton = itemView.findViewById(R.id.btnMoreDetails);
            ratingCount = itemView.findViewById(R.id.ratingCount);
            ratingBar = itemView.findViewById(R.id.ratingBar);

            // One handler serves all three views, and the receiver tells them apart by the view
            // passed in.
            startButton.setOnClickListener(this);
            detailsButton.setOnClickListener(this);
            price.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION when the row is being removed or
            // a layout is pending.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
