/*
 * Holds a card's four scores and a mistake count as a Firebase-mapped object, with getters and
 * setters defining the stored property names.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CardScore {
   private Double cardScore;
   private Double cardScoreFib;
   private Double cardScoreMcq;
   private Double cardScoreRm;
   private int noOfMistakes;

    /**
     * Starts every score at 0.0 and the mistake count at 0; since Firebase calls this constructor
     * before the setters, a snapshot lacking a score leaves it 0.0 instead of null, though a
     * setter can still store null.
     */
    public CardScore() {
       cardScore = 0.0;
       cardScoreFib = 0.0;
       cardScoreMcq = 0.0;
       cardScoreRm = 0.0;
       noOfMistakes = 0;
    }

    public Double getCardScore() {
        return cardScore;
    }

    public Double getCardScoreFib() {
        return cardScoreFib;
    }

    public Double getCardScoreMcq() {
        return cardScoreMcq;
    }

    public Double getCardScoreRm() {
        return cardScoreRm;
    }

    public int getNoOfMistakes() {
        return noOfMistakes;
    }

    public void setCardScore(Double cardScore) {
        this.cardScore = cardScore;
    }

    public void setCardScoreFib(Double cardScoreFib) {
        this.cardScoreFib = cardScoreFib;
    }

    public void setCardScoreMcq(Double cardScoreMcq) {
        this.cardScoreMcq = cardScoreMcq;
    }

    public void setCardScoreRm(Double cardScoreRm) {
        this.cardScoreRm = cardScoreRm;
    }

    public void setNoOfMistakes(int noOfMistakes) {
        this.noOfMistakes = noOfMistakes;
    }
}
