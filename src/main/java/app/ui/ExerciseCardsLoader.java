/*
 * Builds an exercise activity's deck from a read of stored card scores. Every card in cardList is
 * reset to zero, then matched by id against the snapshot's child keys to copy in its four scores.
 * The list is then shuffled and sorted with CardScoreComparator2, and the first three cards, or
 * all of them if there are fewer, are appended to cards. Finally currentCardId is taken from cards
 * at currentIndex, and the card is reset, loaded and shown.
 */
package app.ui;

import java.util.Iterator;
import app.model.CardScore;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

import java.util.Collections;

public class ExerciseCardsLoader implements ValueEventListener {

    public final ExerciseActivityOfflineNew activity;

    public ExerciseCardsLoader(ExerciseActivityOfflineNew exerciseActivityOfflineNew) {
        this.activity = exerciseActivityOfflineNew;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Does nothing unless exists() is true. Then it merges the stored scores into cardList and
        // picks up to three cards.
        if (snapshot.exists()) {
            Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();

            // Every card starts at zero; stored scores are filled in below
            int counter = 0;
            while(counter < activity.cardList.size()) {
                activity.cardList.get(counter).setCardScore(0.0D);
                activity.cardList.get(counter).setCardScoreFib(0.0D);
                activity.cardList.get(counter).setCardScoreRm(0.0D);
                activity.cardList.get(counter).setCardScoreMcq(0.0D);
                ++counter;
            }

            // Each child is one stored score keyed by card id. A child that matches no card, or
            // whose value maps to null, leaves the zeroed scores in place.
            while(iterator.hasNext()) {
                DataSnapshot child = (DataSnapshot) iterator.next();
                CardScore cardScore = child.getValue(CardScore.class);
                counter = 0;
                while(counter < activity.cardList.size()) {
                    if (cardScore != null && activity.cardList.get(counter).getCardId().equals(child.getKey())) {
                        activity.cardList.get(counter).setCardScore(cardScore.getCardScore());
                        activity.cardList.get(counter).setCardScoreFib(cardScore.getCardScoreFib());
                        activity.cardList.get(counter).setCardScoreRm(cardScore.getCardScoreRm());
                        activity.cardList.get(counter).setCardScoreMcq(cardScore.getCardScoreMcq());
                    }
                    ++counter;
                }
            }
            // Collections.sort is stable, so shuffling first gives cards that the comparator ranks
            // equal a random order on each load.
            Collections.shuffle(activity.cardList);
            Collections.sort(activity.cardList, new CardScoreComparator2(activity));
            // With five cards the first three after sorting are taken. With two cards both are
            // added, and nothing is added if cardList is empty.
            if (activity.cardList.size() >= 3) {
                counter = 0;
                while(counter < 3) {
                    activity.cards.add(activity.cardList.get(counter));
                    ++counter;
                }
            } else {
                activity.cards.addAll(activity.cardList);
            }
            // The current card's id is taken before resetQuestion and loadCard run, and
            // hideLoading comes last.
            activity.currentCardId = activity.cards.get(activity.currentIndex).getCardId();
            activity.resetQuestion();
            activity.loadCard(activity.currentIndex);
            activity.hideLoading();
        }
    }

    /**
     * A cancelled read is ignored, so the deck stays unfilled and hideLoading is never reached.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }

}
