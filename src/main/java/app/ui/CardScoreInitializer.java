package app.ui;

import c.d.a.c.o.e_2;
import c.d.a.c.o.j_2;
import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.FirebaseContentChecker;

import java.util.HashMap;
import java.util.Map;

public class CardScoreInitializer implements q {
    public final FirebaseContentChecker checker;

    public CardScoreInitializer(FirebaseContentChecker checker) {
        this.checker = checker;
    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.b()) {
            Map<String, Object> initialCardMap = new HashMap<>();
            // One entry per card key, with every score field and the mistake count at 0.
            for (a_2 cardSnapshot: snapshot.c()) {
                String cardId = cardSnapshot.e();
                Map<String, Object> cardValueMap = new HashMap<>();
                cardValueMap.put("cardScore", 0);
                cardValueMap.put("cardScoreRm", 0);
                cardValueMap.put("cardScoreFib", 0);
                cardValueMap.put("cardScoreMcq", 0);
                cardValueMap.put("noOfMistakes", 0);

                initialCardMap.put(cardId, cardValueMap);
            }

            AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(checker.classId)
                    .j("cards").j(checker.lessonId).n(initialCardMap).d(new e_2<Void>() {
                @Override
                public void a(j_2<Void> task) {
                    FirebaseContentChecker.loadLessonScore(checker);
                }
            });
            return;
        }

        // With no cards, the checker finishes instead of seeding.
        checker.finish();
    }

    @Override
    public void a(b_2 error) {

    }
}
