/*
 * Fills YtubeGeneralActivity from one read of lesson details. The title, video id and description
 * are stored on the activity, the YouTube player is shown and initialised with youtubeKey and the
 * video id, and the description is rendered as HTML. The title view is filled only when a
 * description is present.
 */
package app.ui;

import android.os.Build;
import android.text.Html;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.LessonContent;

import com.cyritor.solsedupro.YtubeGeneralActivity;

public class LessonInfoListener implements ValueEventListener {
    public final YtubeGeneralActivity activity;

    public LessonInfoListener(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            LessonContent lessonContent = snapshot.getValue(LessonContent.class);
            // When mapping gives null, the activity is left unchanged and the player stays as it
            // was.
            if (lessonContent != null) {
                activity.lessonTitle = lessonContent.getLessonTitle();
                activity.videoId = lessonContent.getLessonVideo();
                activity.lessonDesc = lessonContent.getLessonDesc();
                activity.youtubePlayer.setVisibility(View.VISIBLE);
                String videoId = activity.videoId;
                // Passes youtubeKey, set by LessonVideoLoader, together with the video id through
                // YoutubeInitListener.
                activity.youtubePlayer.initialize(activity.youtubeKey,
                        new YoutubeInitListener(activity, videoId));
                // An empty or null description leaves both the description view and the title view
                // untouched.
                if (activity.lessonDesc != null && !activity.lessonDesc.equals("")) {
                    activity.lessonDescView.setVisibility(View.VISIBLE);
                    // From API 24, the flag form of Html.fromHtml is used, so div elements become
                    // line breaks; older versions use the one-argument call, which is deprecated
                    // on newer platforms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        activity.lessonDescView.setText(Html.fromHtml(activity.lessonDesc, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
                    } else {
                        activity.lessonDescView.setText(Html.fromHtml(activity.lessonDesc));
                    }
                    activity.lessonTitleView.setText(activity.lessonTitle);
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
