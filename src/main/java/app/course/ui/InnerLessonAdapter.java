/*
 * Shows each lesson of one module as a grid card and decides from the lesson index and the
 * adapter's level which start buttons are switched on. Each bind fills the card's texts and
 * applies the unlock rules. It then points the row at the user's score node in the Firebase
 * database with a live listener kept on the holder, and gives the start button a click listener
 * for that lesson. Holders keep their score reference and listener so that the next bind of the
 * same holder can detach the old pair before attaching a new one.
 */
package app.course.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.cyritor.solsedupro.R;
import com.white.progressview.HorizontalProgressView;

import app.model.LessonProgress;
import com.facebook.appevents.AppEventsLogger;

import java.text.DecimalFormat;
import java.util.List;

public class InnerLessonAdapter extends RecyclerView.Adapter {
    public AppEventsLogger store;
    public FirebaseAnalytics analytics;
    public List<LessonProgress> lessons;
    /**
     * Unlock tier: 2, 3, and 4 or more each open more lesson indexes in onBindViewHolder, while 1
     * or any value below 2 leaves only indexes 1 and 2 open.
     */
    public int level = 1;
    public int lessonCount;
    public Context context;

    public InnerLessonAdapter(Context context, List<LessonProgress> lessons, int count, boolean current, int level) {
        this.context = context;
        this.lessons = lessons;
        this.lessonCount = count;
        this.level = level;
        setHasStableIds(true);
        // Event loggers are built once per adapter from the constructor's context, not from the
        // one onCreateViewHolder stores later.
        store = AppEventsLogger.newLogger(context);
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    // Converts a duration in milliseconds to whole minutes
    public static int minutesFromMillis(InnerLessonAdapter adapter, Long millis) {
        // Integer division truncates, then the "00" pattern pads and parseInt drops the padding
        // again: 125000 ms gives 2, printed "02", returned 2. A null millis throws
        // NullPointerException on unboxing.
        return Integer.parseInt(new DecimalFormat("00").format(millis / 60000L));
    }

    // 1. Provide a reference to the views for each data item, Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public class InnerLessonViewHolder extends RecyclerView.ViewHolder {
        public TextView lessonId, lessonTitle, courseId, moduleId, courseGrade, avgTime, userTime;
        public HorizontalProgressView progressCircle;
        public MaterialButton startButton;
        /**
         * Null until the first bind; together with scoreListener it records what that bind
         * attached, so the next bind can detach it.
         */
        public DatabaseReference scoreRef;
        public LessonStatusListener scoreListener;
        public InnerLessonViewHolder(View v) {
            super(v);
            lessonId = v.findViewById(R.id.lessonId);
            lessonTitle = v.findViewById(R.id.lessonTitle);
            TextView description = v.findViewById(R.id.lessonDesc);
            TextView videoLink = v.findViewById(R.id.lessonVideo);
            courseId = v.findViewById(R.id.courseId);
            moduleId = v.findViewById(R.id.moduleId);
            courseGrade = v.findViewById(R.id.course_grade);
            avgTime = v.findViewById(R.id.avgTime);
            userTime = v.findViewById(R.id.userTime);
            progressCircle = v.findViewById(R.id.circleProgressNormal);
            TextView wordsCount = v.findViewById(R.id.lessonWordsCount);
            startButton = v.findViewById(R.id.lessonStartButton);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding reads colors, drawables and strings through this context, so it is replaced with
        // the parent's context on each holder creation.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View lessonView = inflater.inflate(R.layout.layout_inner_lesson, parent, false);

        return new InnerLessonViewHolder(lessonView);
    }


    // 4. Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // - Replace the contents of the view with that element
        InnerLessonViewHolder vh = (InnerLessonViewHolder) holder;
        int pos = vh.getAdapterPosition();
        // The lesson is picked from the holder's own position, not from the position argument.
        LessonProgress lp = lessons.get(pos);

        // Numbering comes from the list position, not the lesson index: position 0 shows "1: "
        // before the title.
        String lessonTitle = (pos + 1) + ": " + lp.getLessonTitle();
        vh.lessonTitle.setText(lessonTitle);
        vh.lessonId.setText(lp.getLessonId());
        vh.courseId.setText(lp.getCourseId());
        vh.moduleId.setText(lp.getModuleId());

        // Enable and style entry lessons giving access to the level
        if (lp.getIndex() == 1 || lp.getIndex() == 2) {
            vh.startButton.setEnabled(true);
            vh.startButton.setBackgroundColor(context.getColor(R.color.solsYellow));
            vh.startButton.setIcon(context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
            vh.startButton.setText(context.getString(R.string.start));
        }

        // Enable lessons [1-4] on level 2
        // Enable lessons [1-4,13-14] on level 3 and [1-4,13-14,22-23] from level 4
        if (level == 2) {
            // Cases fall through into one shared block, and no branch here disables the button, so
            // unlisted indexes keep whatever state the button already had.
            switch (lp.getIndex()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    vh.startButton.setEnabled(true);
                    vh.startButton.setBackgroundColor(context.getColor(R.color.solsYellow));
                    vh.startButton.setIcon(context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
                    vh.startButton.setText(context.getString(R.string.start));
            }
        } else if (level == 3) {
            switch (lp.getIndex()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 13:
                case 14:
                    vh.startButton.setEnabled(true);
                    vh.startButton.setBackgroundColor(context.getColor(R.color.solsYellow));
                    vh.startButton.setIcon(context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
                    vh.startButton.setText(context.getString(R.string.start));
            }
        } else if (level >= 4) {
            // Level 5 and above share this branch, so unlocking stops at index 23 however high the
            // level goes.
            switch (lp.getIndex()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 13:
                case 14:
                case 22:
                case 23:
                    vh.startButton.setEnabled(true);
                    vh.startButton.setBackgroundColor(context.getColor(R.color.solsYellow));
                    vh.startButton.setIcon(context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
                    vh.startButton.setText(context.getString(R.string.start));
            }
        }
        // Get the user score for lesson

        DatabaseReference lessonRef = AppUtils.database().child("scores").child(AppUtils.currentUserId())
                .child(lp.getClassId())
                .child("lessons")
                .child(lp.getModuleId())
                .child(lp.getLessonId());

        // A rebind first removes the listener its previous bind attached to this row.
        if (vh.scoreRef != null) vh.scoreRef.removeEventListener(vh.scoreListener);
        // The reference is stored before the listener is added so the check above can remove
        // exactly this pair on the next bind; the path is scores, user id, class id, lessons,
        // module id, lesson id.
        vh.scoreRef = lessonRef;
        // The listener stays attached and keeps firing after the row scrolls away, until this
        // holder is bound again.
        lessonRef.addValueEventListener(vh.scoreListener = new LessonStatusListener(this, vh, lp));

        // Attaches event listener to handle button click
        vh.startButton.setOnClickListener(new LessonClickListener(this, lp));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no rows instead of failing.
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids on, an item that moves takes the id of its new
        // slot.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as view type gives every row its own type, and RecyclerView
        // reuses a holder only for rows of the same type, so each holder is rebound only to its
        // own position.
        return position;
    }

}
