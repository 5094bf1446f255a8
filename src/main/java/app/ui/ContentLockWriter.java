/*
 * Makes sure a lesson's score node exists before card completion is checked. An existing node goes
 * straight to checker.checkCardsCompleted. A missing one is first created with zeroed score and
 * time, the lesson's index and a lock status, and the check runs only after that write succeeds.
 */
package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.FirebaseContentChecker;

import java.util.HashMap;
import java.util.Map;

public class ContentLockWriter implements ValueEventListener {
    public final FirebaseContentChecker checker;
    public final DatabaseReference database;

    public ContentLockWriter(FirebaseContentChecker checker, DatabaseReference database) {
        this.checker = checker;
        this.database = database;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            this.checker.checkCardsCompleted();
        } else {
            Map<String, Object> lessonScore = new HashMap<>();
            lessonScore.put("lessonScore", 0);
            // Only the lesson with index 1 starts unlocked; index 2 or any other value is written
            // as locked.
            lessonScore.put("status", checker.index == 1 ? "unlocked" : "locked");
            lessonScore.put("userTime", 0);
            lessonScore.put("index", checker.index);
            // If the write fails, no success callback fires, so checkCardsCompleted is not reached
            // on that path.
            database.updateChildren(lessonScore).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    ContentLockWriter.this.checker.checkCardsCompleted();
                }
            });
        }

    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
