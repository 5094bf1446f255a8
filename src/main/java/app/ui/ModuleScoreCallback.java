package app.ui;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.f_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.FirebaseContentChecker;

import java.util.HashMap;

/**
 * Makes sure a moduleScore entry exists before the content check continues.
 */
public class ModuleScoreCallback implements q {

    public final FirebaseContentChecker checker;
    public final f_2 progressRef;

    public ModuleScoreCallback(FirebaseContentChecker checker, f_2 progressRef) {
        this.checker = checker;
        this.progressRef = progressRef;
    }

    /**
     * A failed read goes on with the check, as a failed write does below.
     */
    @Override
    public void a(b_2 databaseError) {
        FirebaseContentChecker.loadLessonScore(checker);
    }

    @Override
    public void b(a_2 dataSnapshot) {
        if (!dataSnapshot.b()) {
            // create the module score before continuing
            HashMap<String, Object> module = new HashMap<>();
            module.put("moduleScore", 0);
            // The listener ignores the task's outcome, so the check continues even if the write
            // fails.
            progressRef.n(module).d(new c.d.a.c.o.e_2<Void>() {
                @Override
                public void a(c.d.a.c.o.j_2<Void> task) {
                    FirebaseContentChecker.loadLessonScore(checker);
                }
            });
        } else  {
            FirebaseContentChecker.loadLessonScore(checker);
        }
    }
}
