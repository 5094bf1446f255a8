/*
 * Orders cards by ascending score, so the lowest-scored cards come first. The activity argument is
 * not kept, and every compared card needs a non-null score.
 */
package app.ui;

import app.model.Card;

import com.cyritor.solsedupro.ExcerciseActivityOffline;

import java.util.Comparator;

public class CardScoreComparator implements Comparator {
    public CardScoreComparator(ExcerciseActivityOffline excerciseActivityOffline) {}

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return Double.compare(((Card) obj).getCardScore().doubleValue(), ((Card) obj2).getCardScore().doubleValue());
    }
}
