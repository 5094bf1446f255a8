package app.ui;

import android.view.View;
import android.widget.Toast;

import c.d.d.o.a_2$a;
import c.d.d.o.a_2$a$a;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;

// LessonMapActivity
/**
 * Counts the passed lessons of all modules, then requests the module scores
 */

public class ModuleProgressCallback implements c.d.d.o.q {
    public final LessonMapActivity activity;

    public ModuleProgressCallback(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        if (dataSnapshot.b()) {
            a_2$a modulesSnapshot = (a_2$a) dataSnapshot.c();
            a_2$a$a modules = new a_2$a$a(modulesSnapshot);
            // progress counts lessons in every module that have a lessonScore of at least 0.7.
            // Lessons without a score count as not passed.
            int progress = 0;
            while (modules.hasNext()) {
                c.d.d.o.a_2 m = (c.d.d.o.a_2) modules.next();
                a_2$a lessonsSnapshot = (a_2$a) m.c();
                a_2$a$a lessons = new a_2$a$a(lessonsSnapshot);
                while (lessons.hasNext()) {
                    c.d.d.o.a_2 l = (c.d.d.o.a_2) lessons.next();
                    c.d.d.o.a_2 lsSnapshot = l.a("lessonScore");
                    Double d = c.d.d.o.u.x0.o.a_2.b(lsSnapshot.a.d.getValue(), Double.class);
                    if (d != null)
                        if (d >= 0.7) progress++;
                }
            }
            //store the number of passed lessons as progress
            activity.completedLessons = progress;

            // The spinner is hidden on both branches. Module scores are requested only after
            // completedLessons has been set.
            activity.progressBar.setVisibility(View.GONE);
            c.d.d.o.f_2 scoresRef = AppUtils.database()
                    .j("scores")
                    .j(AppUtils.currentUserId())
                    .j(activity.classId)
                    .j("modules");
            scoresRef.b(new LessonMapScoreListener2(activity));
        } else {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.progress_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }
}
