/*
 * Pairs a card id with its numeric score for Firebase database mapping, with unknown stored keys
 * ignored.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for a card's score

@IgnoreExtraProperties
public class CardScore2 {

    private String cardId;
    private double cardScore;

    public CardScore2() {
    }

    /**
     * The score arrives as an int and widens to double, so 7 is stored as 7.0; only the setter
     * accepts fractional scores.
     */
    public CardScore2(String cardId, int cardScore) {
        this.cardId = cardId;
        this.cardScore = cardScore;
    }

    public String getCardId() {
        return cardId;
    }

    public double getCardScore() {
        return cardScore;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardScore(double cardScore) {
        this.cardScore = cardScore;
    }
}
