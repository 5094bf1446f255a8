/*
 * Loads a lesson's quiz cards. Each child of the snapshot becomes a QuizCard that is added to both
 * the activity's scoredCards and cards lists. After that, the user's stored card scores for the
 * lesson are read once and handed to QuizScoreCallback.
 */
package app.ui;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.QuizCard;

import com.cyritor.solsedupro.QuizExerciseActivity;

public class QuizDataListener implements ValueEventListener {
    public final QuizExerciseActivity activity;

    public QuizDataListener(QuizExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Log.i("myLogger", "onDataChange: ");
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                QuizCard quizCard = ds.getValue(QuizCard.class);
                activity.scoredCards.add(quizCard);
                activity.cards.add(quizCard);
            }
            // The score read is queued only after the cards are added, and not at all when the
            // card path is empty, so no callback follows an empty lesson.
            AppUtils.database()
                    .child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.courseId)
                    .child("cards")
                    .child(activity.lessonId)
                    .addListenerForSingleValueEvent(new QuizScoreCallback(activity));
            Log.i("myLogger", "onDataChange: list" + activity.cards.size());
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }



}
