package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.YtubeGeneralActivity;

public class LessonVideoLoader implements q {
    public final YtubeGeneralActivity activity;

    public LessonVideoLoader(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.b()) {
            // Stored before the online check, so youtubeKey is set even when lesson details are not
            // fetched.
            activity.youtubeKey = c.d.d.o.u.x0.o.a_2.b(snapshot.a.d.getValue(), String.class);
            // When offline, nothing further is requested.
            if (AppUtils.isOnline(activity.getApplicationContext())) {
                AppUtils.database().j("lessonVideos").j(activity.language)
                        .j(activity.courseId).j(activity.lessonId).b(new LessonInfoListener(activity));
            }
        }
    }

    @Override
    public void a(b_2 error) {

    }
}
