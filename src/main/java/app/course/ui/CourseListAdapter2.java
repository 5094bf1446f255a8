package app.course.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.R;
import com.white.progressview.HorizontalProgressView;

import app.listener.OnItemClickListener;
import app.model.CourseSummary;

import java.util.List;

/**
 * Backs the list of course cards. Clicks on a card or its start button are reported with the
 * holder's position.
 */
public class CourseListAdapter2 extends RecyclerView.Adapter<CourseListAdapter2.CourseViewHolder> {
    public List<CourseSummary> courses;
    public Context context;
    public OnItemClickListener clickListener;


    // 1. Provide a reference to the views for each data item, Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView courseTitle;
        public HorizontalProgressView courseProgress;
        public TextView lessonTitle;
        public MaterialButton startButton;
        public CourseViewHolder(View v) {
            super(v);
            this.startButton = v.findViewById(R.id.lessonStartButton);
            this.courseTitle = v.findViewById(R.id.courseTitle);
            this.lessonTitle = v.findViewById(R.id.lessonTitle);
            this.courseProgress = v.findViewById(R.id.courseProgress);
            // The button and the card share one listener. The callback receives the clicked view
            // to tell them apart.
            startButton.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks do nothing.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * timeout must be non-null, because longValue() on null throws NullPointerException.
     */
    public CourseListAdapter2(Context context, List<CourseSummary> myCourses, Long timeout) {
        this.context = context;
        this.courses = myCourses;
        setHasStableIds(true);
        AppUtils.database();
        timeout.longValue();
    }

    // 2. Inflate cards
    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, which replaces the constructor's context.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View courseCard = inflater.inflate(R.layout.my_course_list_card, parent, false);

        return new CourseViewHolder(courseCard);
    }

    // 3. Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CourseViewHolder vh, int pos) {

        // - Replace the contents of the view with that element
        int position = vh.getAdapterPosition();
        CourseSummary course = this.courses.get(position);

        vh.courseTitle.setText(course.getCourseTitle());
        vh.lessonTitle.setText(course.getLessonTitle());
        vh.courseProgress.setProgressInTime(0, course.getCourseProgress(),1000);

    }

    // 4. Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // courses must be non-null. Unlike InnerLessonAdapter, this does not guard against null.
        return this.courses.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only reused for the same
        // position.
        return position;
    }
}
