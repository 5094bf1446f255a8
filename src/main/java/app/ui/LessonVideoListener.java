/*
 * Handles a read of a lesson's content record for LessonVideoActivity. It copies the video URL and
 * description into the activity and shows the description as HTML or hides it when empty. Only
 * after that does it start a one-time read of globals/youtube_key, handled by VideoLoadListener. A
 * missing record hides the player view and starts no key read.
 */
package app.ui;

import android.text.Html;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.LessonVideoActivity;
import app.model.LessonContent;

public class LessonVideoListener implements ValueEventListener {
    public final LessonVideoActivity activity;

    public LessonVideoListener(LessonVideoActivity lessonVideoActivity) {
        activity = lessonVideoActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // The record is mapped onto LessonContent; a null result skips every step below.
            LessonContent lessonContent = snapshot.getValue(LessonContent.class);
            if (lessonContent != null) {
                activity.videoUrl = lessonContent.getLessonVideo();
                activity.extraText = lessonContent.getLessonDesc();
                // A null or empty description hides the text view rather than showing a blank
                // block.
                if (activity.extraText == null || activity.extraText.isEmpty()) {
                    activity.lessonDescText.setVisibility(View.GONE);
                } else {
                    activity.lessonDescText.setText(Html.fromHtml(activity.extraText));
                }
                // The key is requested only after videoUrl is set, so VideoLoadListener can use
                // it.
                AppUtils.database().child("globals").child("youtube_key").addListenerForSingleValueEvent(new VideoLoadListener(activity));
            }
        } else {
            activity.youtubePlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Read errors are ignored, and the views keep their current state.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }
}
