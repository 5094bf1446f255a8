package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.ScoreOverView;

public class ClassNameCallback implements q {

    public final ScoreOverView view;
    public final String classId;

    public ClassNameCallback(ScoreOverView view, String classId) {
        this.view = view;
        this.classId = classId;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        if (dataSnapshot.b()) {
            String className = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), String.class);
            ScoreOverView.loadLessonScores(view, dataSnapshot.e(), classId, className);
        } else {

            ScoreOverView.loadLessonScores(view, dataSnapshot.e(), classId, "none");
        }
    }

    /**
     * Errors are ignored, and no lesson scores load.
     */
    @Override
    public void a(b_2 databaseError) {

    }
}
