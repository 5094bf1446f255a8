package app.ui;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

import app.model.LessonScore;

import java.util.HashMap;
import java.util.Map;

//ExerciseActivityOfflineNew

public class LessonUnlockCallback implements c.d.d.o.q {
    /**
     * The score is capped at 1.0 before it is written. The module is recomputed only after the
     * lesson write succeeds.
     */
    public final ExerciseActivityOfflineNew activity;
    public final Double score;
    public final c.d.d.o.f_2 progressRef;

    public LessonUnlockCallback(ExerciseActivityOfflineNew activity, Double score, c.d.d.o.f_2 progressRef) {
        this.activity = activity;
        this.score = score;
        this.progressRef = progressRef;
    }

    @Override
    public void b(c.d.d.o.a_2 snapshot) {
        //read current lesson data and update
        if (snapshot.b()) {
            LessonScore lessonScore = c.d.d.o.u.x0.o.a_2.b(snapshot.a.d.getValue(), LessonScore.class);
            double ls = score;
            long userTime = lessonScore.getuserTime();
            long currentTime = System.currentTimeMillis();
            long previousStart = activity.startTime;
            // The timer restarts here, so the next save counts only the time after this one. For
            // example, a stored userTime of 60000 and a start 10000 ms ago give 70000.
            activity.startTime = System.currentTimeMillis();
            activity.elapsedTime = userTime + (currentTime - previousStart);
            // A score of 1 or more is capped at 1.0 and keeps the stored userTime, so this
            // session's time is not added.
            if (ls >= 1) {
                activity.elapsedTime = lessonScore.getuserTime();
                ls = 1.0;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("lessonScore", ls);
            map.put("status", "unlocked");
            map.put("userTime", activity.elapsedTime);
            map.put("index", activity.cardIndex);
            //added a listener to get module score on update success
            progressRef.n(map).h(new c.d.a.c.o.g_2() {
                @Override
                public void b(Object aVoid) {
                    //get module score and update module back
                    c.d.d.o.f_2 moduleRef = AppUtils.database()
                            .j("scores")
                            .j(AppUtils.currentUserId())
                            .j(activity.classId)
                            .j("lessons")
                            .j(activity.moduleId);
                    moduleRef.b(new LessonScoresCallback(activity));

                }
            });
        }
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
