/*
 * Resets a lesson's card scores before a quiz. For each child of the read node, it writes
 * cardScore 0 and cardMistakes 0 under scores/user/course/cards/lesson in one multi-path update.
 * It opens the quiz once that update completes. If the node is absent, the checker activity
 * finishes instead.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.StFbContentChecker;

import java.util.HashMap;
import java.util.Iterator;

public class ScoreSaveCallback implements ValueEventListener {
    public final StFbContentChecker checker;

    public ScoreSaveCallback(StFbContentChecker stFbContentChecker) { this.checker = stFbContentChecker; }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            HashMap<String, Object> cardUpdates = new HashMap<>();
            // The same reset map is the value for every card key. For example, children c1 and c2
            // give {c1: reset, c2: reset}.
            HashMap resetValues = new HashMap();
            resetValues.put("cardScore", Double.valueOf(0.0d)); resetValues.put("cardMistakes", 0);
            Iterator it = dataSnapshot.getChildren().iterator();
            while (it.hasNext()) { cardUpdates.put(((DataSnapshot) it.next()).getKey(), resetValues); }
            // The quiz opens on completion whether or not the update succeeded. A cancelled read
            // leaves the checker open.
            AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(this.checker.courseId).child("cards").child(this.checker.lessonId).updateChildren(cardUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override // com.google.android.gms.tasks.OnCompleteListener
                public void onComplete(Task<Void> task) { StFbContentChecker.openQuizActivity(ScoreSaveCallback.this.checker); }
            });
            return;
        }
        this.checker.finish();
    }
}
