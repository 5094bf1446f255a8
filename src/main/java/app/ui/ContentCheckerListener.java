/*
 * Makes sure a database value exists at the given reference before the content checker's
 * loadScores runs. An existing value goes straight on. A missing one is first written as 0.0. Each
 * delivered snapshot leads to one loadScores call.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.StFbContentChecker;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Makes sure a score value exists (creating it with 0.0 if missing) before the checker continues.
 */
public class ContentCheckerListener implements ValueEventListener {
    private final StFbContentChecker checker;
    private final DatabaseReference ref;

    public ContentCheckerListener(StFbContentChecker checker, DatabaseReference ref) {
        this.checker = checker;
        this.ref = ref;
    }

    /**
     * A cancelled read calls nothing, so loadScores does not run in that case.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {}

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
           StFbContentChecker.loadScores(checker);
        } else {
           // loadScores runs on completion whether the write succeeded or failed, because the task
           // result is not checked.
           ref.setValue(0.0).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    StFbContentChecker.loadScores(checker);
                }
            });
        }
    }
}
