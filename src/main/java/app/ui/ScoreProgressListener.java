package app.ui;

import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;
import com.white.progressview.CircleProgressView;

import java.util.Iterator;

public class ScoreProgressListener implements c.d.d.o.q {
    public final ExcerciseActivityOffline exerciseActivity;

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        if (dataSnapshot.b()) {
            // Sums cardScore over all children; children without one are skipped.
            Iterator children = dataSnapshot.c().iterator();
            Double total = 0.0d;
            while (children.hasNext()) {
                Double cardScores = c.d.d.o.u.x0.o.a_2.b(((c.d.d.o.a_2) children.next()).a("cardScore").a.d.getValue(), Double.class);
                if (cardScores != null) {
                    total = total + cardScores;
                }
            }
            // Averages over cardsCount, e.g. three cards at 1/3 each with cardsCount 3 give 1/3,
            // shown as 33. A cardsCount of 0 yields NaN or Infinity.
            Double percent = total / ((double) this.exerciseActivity.cardsCount);
            ExcerciseActivityOffline exerciseActivity2 = this.exerciseActivity;
            ((CircleProgressView) exerciseActivity2.findViewById(R.id.lesson_progress_tv)).setProgress(percent != null ? Integer.parseInt("00".concat(String.valueOf((int) (percent * 100.0d)))) : 0);
            // Path scores/<user>/<class>/lessons/<module>/<lesson>.
            c.d.d.o.f_2 reference = AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(exerciseActivity2.classId).j("lessons").j(exerciseActivity2.moduleId).j(exerciseActivity2.lessonId);
            reference.b(new ExerciseProgressListener(exerciseActivity2, percent, (com.google.firebase.database.DatabaseReference) reference));

        }
    }

    public ScoreProgressListener(ExcerciseActivityOffline excerciseActivityOffline) {
        this.exerciseActivity = excerciseActivityOffline;
    }

    @Override
    public void a(c.d.d.o.b_2 error) {
    }
}
