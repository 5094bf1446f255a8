package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.f_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.StLessonMapActivity;

/**
 * Writes the rating percentage only when a matching entry is found.
 */
public class StLessonMapListener implements q {
    public final StLessonMapActivity activity;
    public final f_2 reference;

    public StLessonMapListener(StLessonMapActivity activity, f_2 reference) {
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        // When dataSnapshot.b() is false, nothing is written through reference.
        if (dataSnapshot.b()) {
            reference.m(activity.toPercent(activity.courseRating));
        }
    }

    @Override
    public void a(b_2 databaseError) {    }
}
