package app.ui;

import com.cyritor.solsedupro.YtubeGeneralActivity;

/**
 * After a successful save, reloads this module's lesson scores. A failed task does nothing.
 */
public class ScoreSaveListener implements c.d.a.c.o.e_2<Void> {

    public final YtubeGeneralActivity activity;

    public ScoreSaveListener(YtubeGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.a.c.o.j_2<Void> task) {
        if (task.s()) {
            AppUtils.database()
                    .j("scores")
                    .j(AppUtils.currentUserId())
                    .j(activity.courseId)
                    .j("lessons")
                    .j(activity.moduleId)
                    .b(new LessonScoreListener(activity));
        }

    }
}
