/*
 * Reads the stored score record for one card, raises the sub-score of the exercise type just
 * answered, and recomputes the combined card score. It then writes all five fields back to the
 * same docRef it was read from. After a successful write it calls
 * ExcerciseActivityOffline.loadScores to refresh the activity. The constructor captures everything
 * the callback needs. The three branches ("rm", "fib" and any other type, treated as mcq) differ
 * only in which sub-score they raise.
 */
package app.ui;

import app.model.CardScore;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.ExcerciseActivityOffline;

import java.util.HashMap;
import java.util.Map;

public class CardScoreUpdateListener implements ValueEventListener {

    public final ExcerciseActivityOffline activity;
    public final String cardType;
    public final Double score;
    public final int mistakeCount;
    public final DatabaseReference docRef;

    public CardScoreUpdateListener(ExcerciseActivityOffline activity,
                                   String cardType,
                                   Double score,
                                   int mistakeCount,
                                   DatabaseReference docRef) {
        this.activity = activity;
        this.cardType = cardType;
        this.score = score;
        this.mistakeCount = mistakeCount;
        this.docRef = docRef;
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // When the node does not exist nothing is written and no refresh happens.
        if (dataSnapshot.exists()) {
            // Map the snapshot value onto the model class
            CardScore cardScore = dataSnapshot.getValue(CardScore.class);
            if (cardType.equals("rm")) {
                Double cardRmScore = 1.0;
                // A score of 1 or more sets the sub-score straight to 1.0. A smaller score is
                // added to the stored sub-score: a stored rm of 0.5 plus a score of 0.3 gives 0.8.
                if (score < 1) {
                    cardRmScore = (cardScore != null) ? cardScore.getCardScoreRm() + score : 0;
                }
                // Caps the sub-score at 1.0, so a stored 0.8 plus a score of 0.4 (1.2) is stored
                // as 1.0.
                cardRmScore = cardRmScore >= 1.0 ? 1.0 : cardRmScore;
                // With more than two cards in the activity the total is the mean of the three
                // sub-scores. Otherwise it is their sum scaled by 1.2. For example, sub-scores
                // 0.9, 0.6 and 0.3 give 0.6 as a mean, or 2.16 when scaled, which the next line
                // caps to 1.0.
                Double totalCardScore = (activity.cardsCount > 2) ? (cardRmScore + cardScore.getCardScoreFib() + cardScore.getCardScoreMcq()) / 3 : (cardRmScore + cardScore.getCardScoreFib() + cardScore.getCardScoreMcq()) * 1.2;
                totalCardScore = totalCardScore >= 1.0 ? 1.0 : totalCardScore;
                Map<String, Object> cardData = new HashMap<>();
                cardData.put("cardScore", totalCardScore);
                cardData.put("cardScoreRm", cardRmScore);
                cardData.put("cardScoreFib", cardScore.getCardScoreFib());
                cardData.put("cardScoreMcq", cardScore.getCardScoreMcq());
                // Mistakes accumulate rather than overwrite: a stored 3 plus a mistakeCount of 2
                // writes 5.
                cardData.put("noOfMistakes", cardScore.getNoOfMistakes() + mistakeCount);
                // updateChildren replaces only these five keys and leaves other children of docRef
                // as they are. The refresh is attached only to success; nothing runs if the write
                // fails.
                docRef.updateChildren(cardData).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object command) {
                        ExcerciseActivityOffline.loadScores(activity);
                    }
                });
            } else if (cardType.equals("fib")) {
                Double cardFibScore = 1.0;
                if (score < 1) {
                    cardFibScore = (cardScore != null) ? cardScore.getCardScoreFib() + score : 0;
                }
                cardFibScore = cardFibScore >= 1.0 ? 1.0 : cardFibScore;
                double totalCardScore = (activity.cardsCount > 2) ? (cardFibScore + cardScore.getCardScoreMcq() + cardScore.getCardScoreRm()) / 3 : (cardFibScore + cardScore.getCardScoreMcq() + cardScore.getCardScoreRm()) * 1.2;
                totalCardScore = totalCardScore >= 1.0 ? 1.0 : totalCardScore;
                Map<String, Object> cardData = new HashMap<>();
                cardData.put("cardScore", totalCardScore);
                cardData.put("cardScoreRm", cardScore.getCardScoreRm());
                cardData.put("cardScoreFib", cardFibScore);
                cardData.put("cardScoreMcq", cardScore.getCardScoreMcq());
                cardData.put("noOfMistakes", cardScore.getNoOfMistakes() + mistakeCount);
                docRef.updateChildren(cardData).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object command) {
                        ExcerciseActivityOffline.loadScores(activity);
                    }
                });
            } else {
                Double cardMcqScore = 1.0;
                if (score < 1) {
                    cardMcqScore = (cardScore != null) ? cardScore.getCardScoreMcq() + score : 0;

                }
                cardMcqScore = cardMcqScore >= 1.0 ? 1.0 : cardMcqScore;
                double totalCardScore = (activity.cardsCount > 2) ? (cardMcqScore + cardScore.getCardScoreFib() + cardScore.getCardScoreRm()) / 3 : (cardMcqScore + cardScore.getCardScoreFib() + cardScore.getCardScoreRm()) * 1.2;
                totalCardScore = totalCardScore >= 1.0 ? 1.0 : totalCardScore;
                Map<String, Object> cardData = new HashMap<>();
                cardData.put("cardScore", totalCardScore);
                cardData.put("cardScoreRm", cardScore.getCardScoreRm());
                cardData.put("cardScoreFib", cardScore.getCardScoreFib());
                cardData.put("cardScoreMcq", cardMcqScore);
                cardData.put("noOfMistakes", cardScore.getNoOfMistakes() + mistakeCount);
                docRef.updateChildren(cardData).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object command) {
                        ExcerciseActivityOffline.loadScores(activity);
                    }
                });
            }
        }
    }

    /**
     * A cancelled read is ignored, so no score is written and the activity is not refreshed.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
