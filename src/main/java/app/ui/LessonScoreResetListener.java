/*
 * Makes sure a lesson score entry exists before checkCardsAvailable runs on the checker. An
 * existing entry goes straight on. A missing one is first created with a lessonScore of 0.0 and
 * zero lessonMistakes. Each delivered snapshot leads to one checkCardsAvailable call.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.StFbContentChecker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an empty lesson score entry if none exists before the checker continues.
 */
public class LessonScoreResetListener implements ValueEventListener {
    private final StFbContentChecker checker;
    private final DatabaseReference ref;

    public LessonScoreResetListener(StFbContentChecker checker, DatabaseReference ref) {
        this.checker = checker;
        this.ref = ref;
    }

    /**
     * On a cancelled read, checkCardsAvailable is not called.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {}

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            checker.checkCardsAvailable();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("lessonScore", 0.0);
            map.put("lessonMistakes", 0);
            // updateChildren writes only these two keys. checkCardsAvailable follows on completion
            // even if the write failed.
            ref.updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    checker.checkCardsAvailable();
                }
            });
        }
    }
}
