/*
 * Merges stored per-card scores and mistake counts into the quiz activity's card lists, then shows
 * the first remaining card. Each child key of the snapshot is matched against card ids in
 * scoredCards and in cards. In cards, a match scoring above 0.75 moves the card to pendingCards.
 * The first card's question, three options with their alternates and an optional image then fill
 * the activity's views, and the counter reads "1/" plus the number of cards left.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.bumptech.glide.Glide;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.QuizExerciseActivity;
import com.cyritor.solsedupro.R;

import java.util.Objects;

public class QuizScoreCallback implements ValueEventListener {

    public final QuizExerciseActivity activity;

    public QuizScoreCallback(final QuizExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            for (DataSnapshot cardSnapshot : dataSnapshot.getChildren()) {
                // The defaults apply when a child is missing; a present child can still read as
                // null, and a null in either value skips both updates for that card.
                Double score = 0.0;
                Integer mistakes = 0;

                if (cardSnapshot.hasChild("cardScore")) {

                    score = cardSnapshot.child("cardScore").getValue(Double.class);
                }
                if (cardSnapshot.hasChild("cardMistakes")) {

                    mistakes = cardSnapshot.child("cardMistakes").getValue(Integer.class);
                }

                Log.i("myLogger", "onDataChange: list" + activity.cards.size());

                // scoredCards only receives the values; nothing is moved out of it.
                for (int i = 0; i < activity.scoredCards.size(); i++) {
                    if (mistakes != null && score != null) {
                        if (Objects.equals(cardSnapshot.getKey(), activity.scoredCards.get(i).getCardId())) {
                            activity.scoredCards.get(i).setCardScore(score);
                            activity.scoredCards.get(i).setCardMistakes(mistakes);
                        }
                    }
                }

                for (int i = 0; i < activity.cards.size(); i++) {
                    if (mistakes != null && score != null) {
                        if (Objects.equals(cardSnapshot.getKey(), activity.cards.get(i).getCardId())) {
                            activity.cards.get(i).setCardScore(score);
                            activity.cards.get(i).setCardMistakes(mistakes);
                            Log.i("myLogger", "onDataChange:  mistakes list " + activity.cards.get(i).getCardMistakes());

                            // well-known cards are set aside
                            if (score > 0.75) {
                                activity.pendingCards.add(activity.cards.get(i));
                                activity.cards.remove(activity.cards.get(i));
                            }
                        }
                    }
                }
                // Checked after each snapshot child: once every card has been set aside, the
                // pending cards are added back so the quiz is not left empty.
                if (activity.cards.isEmpty()) {
                    activity.cards.addAll(activity.pendingCards);
                }
            }
        }

        // Also reached when the snapshot does not exist, so cards already held by the activity are
        // shown with no stored scores merged in.
        if (activity.cards.size() > 0) {

                activity.questionText.setText(activity.cards.get(0).getCardQuestion());
                // Alternates are wrapped in parentheses; a null alternate shows as "(null)".
                activity.questionAltText.setText("(" + activity.cards.get(0).getCardQuestionAlt() + ")");

                activity.optionAText.setText(activity.cards.get(0).getOptionA());
                activity.optionAAltText.setText("(" + activity.cards.get(0).getOptionAAlt() + ")");

                activity.optionBText.setText(activity.cards.get(0).getOptionB());
                activity.optionBAltText.setText("(" + activity.cards.get(0).getOptionBAlt() + ")");

                activity.optionCAltText.setText("(" + activity.cards.get(0).getOptionCAlt() + ")");
                activity.optionCText.setText(activity.cards.get(0).getOptionC());

                // An empty image string hides the image view; getCardImage must not return null
                // here.
                if (!activity.cards.get(0).getCardImage().equals("")) {
                    activity.questionImage.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplicationContext())
                            .load(activity.cards.get(0).getCardImage())
                            .placeholder(R.drawable.placeholder_sols)
                            .into(activity.questionImage);
                } else {
                    activity.questionImage.setVisibility(View.GONE);
                }

                // Resets the index so the activity starts from the card just shown.
                activity.currentIndex = 0;

                activity.hideProgress();
                activity.scrollView.setVisibility(View.VISIBLE);


        } else {

                activity.hideProgress();
                Toast.makeText(activity, activity.getString(R.string.no_question), Toast.LENGTH_SHORT).show();
        }

        // Runs on both branches, so an empty list shows "1/0".
        activity.quizCountText.setText("1/" + activity.cards.size());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
