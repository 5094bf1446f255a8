package app.ui;

import com.cyritor.solsedupro.StLessonVideoActivity;

//StLessonVideoActivity
// Marks the lesson complete unless it already has a full score
public class LessonVideoCallback implements c.d.d.o.q {
    public final StLessonVideoActivity activity;
    public final c.d.d.o.f_2 progressRef;

    public LessonVideoCallback(StLessonVideoActivity activity, c.d.d.o.f_2 progressRef) {
        this.activity = activity;
        this.progressRef = progressRef;
    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        // markLessonComplete runs in every case except a stored lessonScore of 1 or more, so a
        // full score skips the call.
        if (dataSnapshot.b()) {
            c.d.d.o.a_2 dss = dataSnapshot.a("lessonScore");
            Double lessonScore = c.d.d.o.u.x0.o.a_2.b(dss.a.d.getValue(), Double.class);
            if (lessonScore != null) {
                if (lessonScore < 1) {
                    StLessonVideoActivity.markLessonComplete(activity, progressRef);
                }
            } else {
                StLessonVideoActivity.markLessonComplete(activity, progressRef);
            }
        } else {
            StLessonVideoActivity.markLessonComplete(activity, progressRef);
        }
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
