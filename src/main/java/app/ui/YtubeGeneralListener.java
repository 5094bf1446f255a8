package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.f_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.YtubeGeneralActivity;

/**
 * Marks the lesson complete unless the stored progress already shows it finished.
 */
public class YtubeGeneralListener implements q {

    public final YtubeGeneralActivity activity;
    public final f_2 reference;

    public YtubeGeneralListener(YtubeGeneralActivity activity, f_2 reference) {
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        if (dataSnapshot.b()) {
            // Only a value that is not below 1.0 returns early. A NaN also returns early, because
            // NaN < 1.0 is false.
            Double progress = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a("lessonScore").a.d.getValue(), Double.class);
            // already complete: nothing to mark
            if (progress != null && !(progress < 1.0)) return;
        }
        // Reached when b() is false, or when progress is null or below 1.0.
        YtubeGeneralActivity.markLessonComplete(activity, reference);
    }

    @Override
    public void a(b_2 databaseError) { }
}
