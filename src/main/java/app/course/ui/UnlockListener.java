/*
 * Unlocks the next lesson for the current user after a one-time read of its score record. An
 * existing record only has its status set to unlocked. A missing record is created with zero score
 * and time, the unlocked status, and the index passed in by the caller.
 */
package app.course.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class UnlockListener implements ValueEventListener {
    public final InnerLessonAdapter adapter;
    public final DatabaseReference nextLessonRef;
    /**
     * This is written as the new record's index exactly as received.
     */
    public final int index;

    public UnlockListener(InnerLessonAdapter innerLessonAdapter, DatabaseReference nextLessonRef, int index) {
        this.adapter = innerLessonAdapter;
        this.nextLessonRef = nextLessonRef;
        this.index = index;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // When snapshot.exists() holds, only the status is changed, and the stored score, time and
        // index stay as they are.
        if (snapshot.exists()) {
            nextLessonRef.child("status").setValue("unlocked");
        } else {
            HashMap<String, Object> data = new HashMap<>();
            data.put("lessonScore", 0);
            data.put("status", "unlocked");
            data.put("userTime", 0);
            data.put("index", index);

            // The toast comes only from the full-record path, from the callback passed to addOnSuccessListener.
            nextLessonRef.updateChildren(data).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    Toast.makeText(adapter.context, R.string.unlocked, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A failed read unlocks nothing and shows no message.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
