package app.ui;

import android.os.Build;
import android.text.Html;
import android.view.View;

import app.model.LessonContent;
import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.StLessonVideoActivity;

public class LessonVideoUpdateListener implements q {


    public final StLessonVideoActivity activity;


    public LessonVideoUpdateListener(StLessonVideoActivity stLessonVideoActivity) {
        activity = stLessonVideoActivity;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        // A missing node leaves the spinner showing and the content hidden.
        if (dataSnapshot.b()) {
            // Map the snapshot value onto the model class
            LessonContent lesson = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), LessonContent.class);
            if (lesson != null) {
                // Title goes to lessonTitle, the video to emptyText and the description to
                // lessonDesc. Later lines read these fields.
                activity.lessonTitle = lesson.getLessonTitle();
                activity.emptyText = lesson.getLessonVideo();
                activity.lessonDesc = lesson.getLessonDesc();
                activity.youtubePlayer.setVisibility(View.VISIBLE);
                activity.youtubePlayer.g(activity.youtubeKey, new VideoInitListener(activity, activity.emptyText));
                activity.lessonTitleView.setText(activity.lessonTitle);
                // The description is rendered only when non-empty.
                if (activity.lessonDesc != null && !activity.lessonDesc.equals("")) {
                    activity.lessonDescText.setVisibility(View.VISIBLE);
                    // The overload that takes flags exists only from API 24. Older versions use
                    // the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        activity.lessonDescText.setText(Html.fromHtml(activity.lessonDesc, 16));
                    } else {
                        activity.lessonDescText.setText(Html.fromHtml(activity.lessonDesc));
                    }
                }
            }
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(b_2 databaseError) {

    }
}
