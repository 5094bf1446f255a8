/*
 * Makes sure a module score node exists before the lesson score is loaded. A missing node gets
 * moduleScore 0 written through updateChildren, and FirebaseContentChecker.loadLessonScore runs
 * once that write completes. An existing node, or a cancelled read, goes straight on to the same
 * call, so each path reaches loadLessonScore once.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.FirebaseContentChecker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class ModuleScoreCallback implements ValueEventListener {

    public final FirebaseContentChecker checker;
    public final DatabaseReference progressRef;

    public ModuleScoreCallback(FirebaseContentChecker checker, DatabaseReference progressRef) {
        this.checker = checker;
        this.progressRef = progressRef;
    }

    /**
     * A failed read goes on with the check, as a failed write does below.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        FirebaseContentChecker.loadLessonScore(checker);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) {
            // create the module score before continuing
            HashMap<String, Object> module = new HashMap<>();
            // updateChildren merges only this key, leaving the other children of progressRef as
            // they are.
            module.put("moduleScore", 0);
            // Continuing inside the completion listener orders loadLessonScore after the write
            // instead of alongside it; task.isSuccessful is not consulted.
            progressRef.updateChildren(module).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    FirebaseContentChecker.loadLessonScore(checker);
                }
            });
        } else  {
            FirebaseContentChecker.loadLessonScore(checker);
        }
    }
}
