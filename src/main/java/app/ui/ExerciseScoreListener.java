package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class ExerciseScoreListener implements ValueEventListener {

    public final ExerciseActivityOfflineNew activity;

    public ExerciseScoreListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            double sum = 0;
            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                Double cardScore = dataSnapshot1.child("cardScore").getValue(Double.class);
                if (cardScore != null) {
                    sum = sum + cardScore;
                }
            }
            Double moduleScore = sum / activity.cardsCount;
            DatabaseReference moduleToRead = AppUtils.database().child("scores").child(AppUtils.currentUserId())
                    .child(activity.classId).child("lessons").child(activity.moduleId).child(activity.lessonId);
            ValueEventListener moduleListener = new LessonUnlockCallback(activity, moduleScore, moduleToRead);
            moduleToRead.addListenerForSingleValueEvent(moduleListener);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
