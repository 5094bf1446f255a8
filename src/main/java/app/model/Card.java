/*
 * Holds one card as read from and written to the Firebase Realtime Database: the class and lesson
 * it belongs to, its id, image and audio references, four title variants, a word-list type and
 * five scores. Firebase builds it through the public no-argument constructor and then the setters,
 * and reads it back through the getters, so each getter and setter pair defines one stored
 * property name. @IgnoreExtraProperties makes the mapper skip stored keys that have no matching
 * property.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Card {
    private String classId;
    private String lessonId;
    private String cardId;
    private String cardImage;
    private String cardAudioUrl;
    private String cardTitleMain;
    private String cardTitleDirect;
    private String cardTitleEnglish;
    private String cardTitleExtra;
    /**
     * wordListType is also a property of LessonProgress under the same name, as are classId and
     * lessonId.
     */
    private String wordListType;
    /**
     * The first four scores are boxed Double, so a card read without one of them holds null, and
     * unboxing it, for example in arithmetic, throws NullPointerException.
     */
    private Double cardScore;
    private Double cardScoreFib;
    private Double cardScoreMcq;
    private Double cardScoreRm;
    /**
     * cardScorePt alone is a primitive double: a missing value leaves it at 0.0 rather than null,
     * and its getter and setter use double to match.
     */
    private double cardScorePt;

    /**
     * Required by the Firebase mapper, which instantiates the class with no arguments before
     * calling setters.
     */
    public Card() {
    }

    /**
     * Arguments follow field order; the four Double scores may be passed as null, but cardScorePt
     * takes a primitive, so a null Double passed there fails on unboxing.
     */
    public Card(String classId, String lessonId, String cardId, String cardImage, String cardAudioUrl,
                String cardTitleMain, String cardTitleDirect, String cardTitleEnglish,
                String cardTitleExtra, String wordListType, Double cardScore, Double cardScoreFib,
                Double cardScoreMcq, Double cardScoreRm, double cardScorePt) {
        this.classId = classId;
        this.lessonId = lessonId;
        this.cardId = cardId;
        this.cardImage = cardImage;
        this.cardAudioUrl = cardAudioUrl;
        this.cardTitleMain = cardTitleMain;
        this.cardTitleDirect = cardTitleDirect;
        this.cardTitleEnglish = cardTitleEnglish;
        this.cardTitleExtra = cardTitleExtra;
        this.wordListType = wordListType;
        this.cardScore = cardScore;
        this.cardScoreFib = cardScoreFib;
        this.cardScoreMcq = cardScoreMcq;
        this.cardScoreRm = cardScoreRm;
        this.cardScorePt = cardScorePt;
    }

    public String getCardAudioUrl() {
        return cardAudioUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImage() {
        return cardImage;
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

    public double getCardScorePt() {
        return cardScorePt;
    }

    public Double getCardScoreRm() {
        return cardScoreRm;
    }

    public String getCardTitleDirect() {
        return cardTitleDirect;
    }

    public String getCardTitleEnglish() {
        return cardTitleEnglish;
    }

    public String getCardTitleExtra() {
        return cardTitleExtra;
    }

    public String getCardTitleMain() {
        return cardTitleMain;
    }

    public String getClassId() {
        return classId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getWordListType() {
        return wordListType;
    }

    public void setCardAudioUrl(String cardAudioUrl) {
        this.cardAudioUrl = cardAudioUrl;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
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

    public void setCardScorePt(double cardScorePt) {
        this.cardScorePt = cardScorePt;
    }

    public void setCardScoreRm(Double cardScoreRm) {
        this.cardScoreRm = cardScoreRm;
    }

    public void setCardTitleDirect(String cardTitleDirect) {
        this.cardTitleDirect = cardTitleDirect;
    }

    public void setCardTitleEnglish(String cardTitleEnglish) {
        this.cardTitleEnglish = cardTitleEnglish;
    }

    public void setCardTitleExtra(String cardTitleExtra) {
        this.cardTitleExtra = cardTitleExtra;
    }

    public void setCardTitleMain(String cardTitleMain) {
        this.cardTitleMain = cardTitleMain;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setWordListType(String wordListType) {
        this.wordListType = wordListType;
    }
}
