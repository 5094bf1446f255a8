/*
 * Orders Card objects by their card score in ascending order, so sorting with it puts the
 * lowest-scored cards first; the activity argument is accepted but not kept.
 */
package app.ui;

import app.model.Card;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

import java.util.Comparator;

public class CardScoreComparator2 implements Comparator {

    public CardScoreComparator2(ExerciseActivityOfflineNew activity) {
    }

    @Override
    public int compare(Object first, Object second) {
        Card c1 = (Card) first;
        Card c2 = (Card) second;
        Double x = c1.getCardScore();
        Double y = c2.getCardScore();
        // For example, scores 0.4 and 0.9 give a negative result, which places the 0.4 card ahead
        // of the 0.9 card.
        return Double.compare(x, y);
    }
}
