/*
 * Loads one lesson into StLessonVideoActivity. It copies the title, video id and description into
 * activity fields, shows the YouTube player and initializes it with the activity's key and a
 * VideoInitListener for that video. It then shows the title and, when present, the description
 * rendered from HTML. Finally the content layout is revealed and the spinner hidden; a node that
 * does not exist leaves both as they were.
 */
package app.ui;

import android.os.Build;
import android.text.Html;
import android.view.View;

import app.model.LessonContent;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StLessonVideoActivity;

public class LessonVideoUpdateListener implements ValueEventListener {


    public final StLessonVideoActivity activity;


    public LessonVideoUpdateListener(StLessonVideoActivity stLessonVideoActivity) {
        activity = stLessonVideoActivity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // Map the snapshot value onto the model class
            LessonContent lesson = dataSnapshot.getValue(LessonContent.class);
            if (lesson != null) {
                // Title goes to lessonTitle, the video to videoId and the description to
                // lessonDesc. Later lines read these fields.
                activity.lessonTitle = lesson.getLessonTitle();
                activity.videoId = lesson.getLessonVideo();
                activity.lessonDesc = lesson.getLessonDesc();
                activity.youtubePlayer.setVisibility(View.VISIBLE);
                // The player is made visible before initialization starts. VideoInitListener
                // receives the video id just copied into the activity.
                activity.youtubePlayer.initialize(activity.youtubeKey, new VideoInitListener(activity, activity.videoId));
                activity.lessonTitleView.setText(activity.lessonTitle);
                // The description is rendered only when non-empty.
                if (activity.lessonDesc != null && !activity.lessonDesc.equals("")) {
                    activity.lessonDescText.setVisibility(View.VISIBLE);
                    // From API 24 the flag-taking Html.fromHtml is used, with
                    // FROM_HTML_SEPARATOR_LINE_BREAK_DIV separating div blocks by a single line
                    // break. Older versions use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        activity.lessonDescText.setText(Html.fromHtml(activity.lessonDesc, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
                    } else {
                        activity.lessonDescText.setText(Html.fromHtml(activity.lessonDesc));
                    }
                }
            }
            // This also runs when the record maps to null, which reveals the layout with its views
            // left empty.
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A cancelled read leaves the spinner showing and the content hidden.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
