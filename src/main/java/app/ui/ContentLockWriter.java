package app.ui;

import c.d.a.c.o.g_2;
import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.f_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.FirebaseContentChecker;

import java.util.HashMap;
import java.util.Map;

public class ContentLockWriter implements q {
    public final FirebaseContentChecker checker;
    public final f_2 database;

    public ContentLockWriter(FirebaseContentChecker checker, f_2 database) {
        this.checker = checker;
        this.database = database;
    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.b()) {
            this.checker.checkCardsCompleted();
        } else {
            // With no existing entry a fresh one is seeded. Only index 1 starts unlocked, so the
            // first lesson is always open.
            Map<String, Object> lessonScore = new HashMap<>();
            lessonScore.put("lessonScore", 0);
            lessonScore.put("status", checker.index == 1 ? "unlocked" : "locked");
            lessonScore.put("userTime", 0);
            lessonScore.put("index", checker.index);
            // In this branch checkCardsCompleted runs from the write's callback, not straight
            // away.
            database.n(lessonScore).h(new g_2<Void>() {
                @Override
                public void b(Void aVoid) {
                    ContentLockWriter.this.checker.checkCardsCompleted();
                }
            });
        }

    }

    @Override
    public void a(b_2 error) {

    }
}
