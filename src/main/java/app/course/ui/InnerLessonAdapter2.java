/*
 * Lists the lessons of one module in a grid and starts a lesson when its button is pressed. Each
 * bind fills the lesson's text fields and enables the start button for lessons whose status is
 * unlocked. It also asks the database once for the lesson's stored score, which
 * LessonScoreListener writes back into the same holder. A click reads the lesson again from the
 * listener activity's modules list, using moduleIndex and the clicked position. It then writes a
 * course summary under the user's courses and hands off to LessonVideoOpenListener once that write
 * completes. The listener field has to be set before a click does anything.
 */
package app.course.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.Selectable;
import app.model.LessonItem;
import app.ui.AppUtils;
import app.ui.LessonVideoOpenListener;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;
import com.white.progressview.HorizontalProgressView;

import app.model.CourseSummary;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;
import java.util.Map;

public class InnerLessonAdapter2 extends RecyclerView.Adapter {
    public Selectable listener;
    public Context context;
    public List<LessonItem> lessons;
    /**
     * Position of this adapter's module in the activity's modules list. The click handler uses it
     * to find the lesson to open.
     */
    public int moduleIndex;

    public InnerLessonAdapter2(Context context, List<LessonItem> lessons, int lessonCount, boolean isCurrentModule, int currentLevel, int moduleIndex) {
        this.context = context;
        this.lessons = lessons;
        this.moduleIndex = moduleIndex;
        setHasStableIds(true);

        AppEventsLogger.newLogger(context);
        FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_inner_lesson, parent, false);

        return new InnerLessonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        InnerLessonViewHolder item = (InnerLessonViewHolder) holder;

        int position = item.getAdapterPosition();

        // An empty or null list ends the bind before any lesson is read.
        if (lessons == null || lessons.isEmpty()) return;

        LessonItem model = lessons.get(position);

        // Lessons are numbered from one, so position 2 with title Verbs shows as 3: Verbs.
        String title = position + 1 + ": " + model.getLessonTitle();
        item.lessonTitleText.setText(title);
        item.lessonIdText.setText(model.getLessonId());
        item.courseIdText.setText(model.getCourseId());
        item.moduleIdText.setText(model.getModuleId());

        // Only the unlocked status changes the button, and any other status leaves it as the
        // layout set it. getStatus must not return null, because equals is called on it.
        if (model.getStatus().equals("unlocked")) {
            item.startButton.setEnabled(true);
            item.startButton.setBackgroundColor(context.getColor(R.color.solsYellow));
            item.startButton.setIcon(null);
            item.startButton.setText(context.getString(R.string.start));
        }

        String lessonId = model.getLessonId();
        // The node read is scores/<user>/<course>/lessons/<module>/<lesson>. The listener keeps
        // this holder and fills its progress bar, grade and button when the single read returns.
        AppUtils.database().child("scores").child(AppUtils.currentUserId())
                .child(model.getCourseId())
                .child("lessons")
                .child(model.getModuleId())
                .child(lessonId)
                .addListenerForSingleValueEvent(new LessonScoreListener(this, item));

    }


    @Override
    public int getItemCount() {
        if (lessons == null)
            return 0;
        return lessons.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids and view types both equal the position, so each row has its own view type and
        // holders are only reused for the same position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class InnerLessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * gradeText and progressBar are filled only by LessonScoreListener, not by the bind.
         */
        public TextView lessonTitleText, gradeText, lessonIdText, courseIdText, moduleIdText;
        public HorizontalProgressView progressBar;
        public MaterialButton startButton;

        /**
         * item card layout
         */
        public InnerLessonViewHolder(@NonNull View itemView) {
            super(itemView);

            lessonIdText = itemView.findViewById(R.id.lessonId);
            lessonTitleText = itemView.findViewById(R.id.lessonTitle);
            TextView lessonDescView = itemView.findViewById(R.id.lessonDesc);
            TextView videoView = itemView.findViewById(R.id.lessonVideo);
            courseIdText = itemView.findViewById(R.id.courseId);
            moduleIdText = itemView.findViewById(R.id.moduleId);
            gradeText = itemView.findViewById(R.id.course_grade);
            TextView avgTimeView = itemView.findViewById(R.id.avgTime);
            TextView userTimeView = itemView.findViewById(R.id.userTime);
            progressBar = itemView.findViewById(R.id.circleProgressNormal);
            TextView wordsCountView = itemView.findViewById(R.id.lessonWordsCount);
            startButton = itemView.findViewById(R.id.lessonStartButton);

            startButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Nothing happens until a listener is set. The listener must be a StLessonMapActivity,
            // because the code casts it to reach the activity's fields.
            if (listener != null) {
                // The position is taken at click time, so it reflects the row's current place in
                // the list.
                int lessonPos = getAdapterPosition();

                ((StLessonMapActivity) listener).progressBar.setVisibility(View.VISIBLE);
                // Only the start button registers this handler, so this check passes for its
                // clicks.
                if (v.getId() == R.id.lessonStartButton) {

                    CourseSummary courseSummary = new CourseSummary();

                    String courseId, courseTitle, courseImage;

                    if (((StLessonMapActivity) listener).modules == null || ((StLessonMapActivity) listener).modules.isEmpty())
                        return;

                    // The lesson is looked up in the activity's modules list, not in this
                    // adapter's lessons, using moduleIndex and the clicked position. lessonCount
                    // is that module's lesson total.
                    LessonItem model = ((StLessonMapActivity) listener).modules.get(moduleIndex).getStLessonsModelArrayList().get(lessonPos);
                    int lessonCount = ((StLessonMapActivity) listener).modules.get(moduleIndex).getStLessonsModelArrayList().size();
                    int cardsCount = (((StLessonMapActivity) listener).modules.get(moduleIndex).getStLessonsModelArrayList().get(lessonPos)).getCardsCount();

                    courseId = ((StLessonMapActivity) listener).courseId;
                    courseTitle = ((StLessonMapActivity) listener).courseTitle;
                    courseImage = ((StLessonMapActivity) listener).courseImage;

                    // Course progress and letter grade both come from the activity's courseRating
                    // through its own conversion methods.
                    double rating = ((StLessonMapActivity) listener).courseRating;
                    int progress = ((StLessonMapActivity) listener).toPercent(rating);
                    String grade = ((StLessonMapActivity) listener).toLetterGrade(rating);

                    courseSummary.setCourseId(courseId);
                    courseSummary.setCourseTitle(courseTitle);
                    courseSummary.setCourseImage(courseImage);
                    courseSummary.setCourseProgress(progress);
                    courseSummary.setCourseGrade(grade);
                    // Course type 2 and an empty word list type are fixed for summaries written
                    // from this screen.
                    courseSummary.setCourseType(2);
                    courseSummary.setLessonId(model.getLessonId());
                    courseSummary.setModuleId(model.getModuleId());
                    // This second setCourseId replaces the activity's course id in the summary
                    // with the lesson's own. The database path below still uses the activity's id.
                    courseSummary.setCourseId(model.getCourseId());
                    courseSummary.setLessonTitle(model.getLessonTitle());
                    courseSummary.setIndex(model.getIndex());
                    courseSummary.setLessonCount(lessonCount);
                    courseSummary.setCardsCount(cardsCount);
                    courseSummary.setLessonType(model.getLessonType());

                    courseSummary.setWordListType("");
                    courseSummary.setTimeStamp(((StLessonMapActivity) listener).currentMilliSeconds);
                    Map<String, Object> courseUpdate = courseSummary.toMap();
                    // A map reopened with the course id only keeps the stored title and image.
                    if (courseTitle == null) courseUpdate.remove("courseTitle");
                    if (courseImage == null) courseUpdate.remove("courseImage");

                    // updateChildren only touches the keys in the map, so fields under
                    // userMyCourses/<user>/<course> that the map leaves out stay as stored.
                    // LessonVideoOpenListener runs when the write completes, with the lesson and
                    // its module's lesson count.
                    AppUtils.database().child("userMyCourses").child(AppUtils.currentUserId()).child(courseId).updateChildren(courseUpdate).addOnCompleteListener(new LessonVideoOpenListener((StLessonMapActivity) listener, model, lessonCount));

                }
            }
        }

    }
}
