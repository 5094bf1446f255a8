/*
 * Reacts to one read of a lesson's cards. When cards exist, it writes a zeroed score record for
 * each card id under the current user's scores for checker.classId and checker.lessonId, then
 * hands control to FirebaseContentChecker.loadLessonScore once the write completes. With no cards,
 * the checker activity is closed instead.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.FirebaseContentChecker;

import java.util.HashMap;
import java.util.Map;

public class CardScoreInitializer implements ValueEventListener {
    public final FirebaseContentChecker checker;

    public CardScoreInitializer(FirebaseContentChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // All cards go into one map so that a single updateChildren call writes them together;
            // for example, children a and b produce keys a and b, each holding five counters set
            // to 0.
            Map<String, Object> initialCardMap = new HashMap<>();
            for (DataSnapshot cardSnapshot: snapshot.getChildren()) {
                String cardId = cardSnapshot.getKey();
                Map<String, Object> cardValueMap = new HashMap<>();
                cardValueMap.put("cardScore", 0);
                cardValueMap.put("cardScoreRm", 0);
                cardValueMap.put("cardScoreFib", 0);
                cardValueMap.put("cardScoreMcq", 0);
                cardValueMap.put("noOfMistakes", 0);

                initialCardMap.put(cardId, cardValueMap);
            }

            AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(checker.classId)
                    .child("cards").child(checker.lessonId).updateChildren(initialCardMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Runs on completion whether the write succeeded or failed, so loading
                    // continues either way.
                    FirebaseContentChecker.loadLessonScore(checker);
                }
            });
            // Returning here keeps the finish below from closing the checker while the write is
            // pending.
            return;
        }

        checker.finish();
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
