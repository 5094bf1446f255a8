package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.YtubeGeneralActivity;

public class LessonScoreListener implements q {
    public final YtubeGeneralActivity activity;

    public LessonScoreListener(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.b()) {
            Double totalScore = 0.0;
            for (a_2 moduleSnapshot : snapshot.c()) {
                // A lesson without a lessonScore adds nothing.
                Double score = c.d.d.o.u.x0.o.a_2.b(moduleSnapshot.a("lessonScore").a.d.getValue(), Double.class);
                if (score != null) totalScore += score;
            }
            // Averages over activity.lessonCount, not over the entries iterated. For example, a
            // sum of 2.7 with lessonCount 3 gives 0.9. More entries than lessons can push the
            // average above 1.
            Double lessonScore = totalScore / activity.lessonCount;
            // The stored module score never exceeds 1.0
            AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(activity.courseId).j("modules")
                    .j(activity.moduleId).m(lessonScore > 1.0 ? Double.valueOf(1.0) : lessonScore);
        }
    }

    @Override
    public void a(b_2 error) {

    }
}
