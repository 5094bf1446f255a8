/*
 * Reads the user's placement test card scores, keyed by card id, to update two progress bars and
 * to choose between showing the result and loading more cards. The ids of answered cards are
 * collected so that loadCards can work from them. Once the answered count reaches 15, the total
 * score sets how many modules to unlock and no more cards are loaded.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.CardScore2;

import com.cyritor.solsedupro.PlacementTestActivity;

// ------------- placement test listener -----------
public class PlacementTestListener implements ValueEventListener {

    public final PlacementTestActivity activity;

    public PlacementTestListener(PlacementTestActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        boolean hasScores = false;
        // With no stored scores, cards stays null and hasScores stays false when both are passed
        // to loadCards.
        ArrayList<String> cards = null;

        if (!dataSnapshot.exists()) {
        } else {
            hasScores = true;
            //------------------create score list and score item--------
            cards = new ArrayList<>();
            ArrayList<CardScore2> cardScore2ArrayList = new ArrayList<>();
            CardScore2 cardScore2 = new CardScore2();
            Double cardScore = 0.0;
            Double totalScore = 0.0;

            //----------------save placement scores for particular card-----------
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                if (ds.exists()) {
                    cardScore = ds
                            .getValue(Double.class);
                    // card score
                    cardScore2.setCardId(ds.getKey());
                    if (cardScore != null) {
                        cardScore2.setCardScore(cardScore);
                    }
                    cardScore2ArrayList.add(cardScore2);

                    cards.add(ds.getKey());
                    totalScore += ds
                            .getValue(Double.class);
                }
            }
            double completedCards = dataSnapshot.getChildrenCount();
            double cardCount = 15;
            // Progress is answered cards over 15, and score is the summed values over 26. Example:
            // six answered cards that sum to 13.0 give 0.4 and 0.5 before toPercent.
            double cardPercentage = completedCards / cardCount;
            activity.ptProgress.setProgress(PlacementTestActivity.toPercent(activity, cardPercentage));

            double scorePercentage = totalScore / 26;
            activity.scoreProgress.setProgress(PlacementTestActivity.toPercent
                    (activity, scorePercentage));

            // all placement cards answered: show the result
            if (!(dataSnapshot.getChildrenCount() < cardCount)) {
                // Fifteen or more answers end the test here: the total is stored on the activity,
                // the unlock message is shown and scores are loaded, and the early return skips
                // loadCards.
                activity.ptProgress.setVisibility(View.GONE);
                PlacementTestActivity.hideProgress(activity);
                activity.totalScore = totalScore;
                int modulesToUnlock = activity.modulesForScore(totalScore);
                PlacementTestActivity.showUnlockMessage(activity, modulesToUnlock);
                activity.loadScores();
                return;
            }
        }
        PlacementTestActivity.loadCards(activity, cards, hasScores);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
