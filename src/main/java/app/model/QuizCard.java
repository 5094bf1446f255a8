/*
 * Represents one multiple-choice quiz card: a question with a cardQuestionAlt text, an image,
 * options A to C each paired with an Alt text, the number of the correct option, its position in a
 * lesson, and a score and mistake count. Firebase database reads fill it through the empty
 * constructor and setters, ignoring unknown keys. No method here checks an answer, so comparing a
 * choice against correctAnswer falls to callers.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for quiz cards

@IgnoreExtraProperties
public class QuizCard {

    private String cardId;
    private String cardImage;
    private String cardQuestion;
    private String cardQuestionAlt;
    /**
     * An int with no range check; nothing here ties its values to options A, B and C, so callers
     * must agree on the numbering.
     */
    private int correctAnswer;
    private int index;
    private String lessonId;
    private String optionA;
    private String optionAAlt;
    private String optionB;
    private String optionBAlt;
    private String optionC;
    private String optionCAlt;
    /**
     * cardScore is a double and cardMistakes an int, and both start at 0 with the empty
     * constructor.
     */
    private double cardScore;
    private int cardMistakes;

    public QuizCard() {
    }

    /**
     * Fifteen parameters, eleven of them Strings (cardId through cardQuestionAlt, lessonId and the
     * six option texts), so a misordered call compiles silently; correctAnswer and index are also
     * adjacent ints.
     */
    public QuizCard(String cardId, String cardImage, String cardQuestion, String cardQuestionAlt,
                    int correctAnswer, int index, String lessonId, String optionA, String optionAAlt,
                    String optionB, String optionBAlt, String optionC, String optionCAlt, double cardScore,
                    int cardMistakes) {
        this.cardId = cardId;
        this.cardImage = cardImage;
        this.cardQuestion = cardQuestion;
        this.cardQuestionAlt = cardQuestionAlt;
        this.correctAnswer = correctAnswer;
        this.index = index;
        this.lessonId = lessonId;
        this.optionA = optionA;
        this.optionAAlt = optionAAlt;
        this.optionB = optionB;
        this.optionBAlt = optionBAlt;
        this.optionC = optionC;
        this.optionCAlt = optionCAlt;
        this.cardScore = cardScore;
        this.cardMistakes = cardMistakes;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImage() {
        return cardImage;
    }

    public int getCardMistakes() {
        return cardMistakes;
    }

    public String getCardQuestion() {
        return cardQuestion;
    }

    public String getCardQuestionAlt() {
        return cardQuestionAlt;
    }

    public double getCardScore() {
        return cardScore;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getIndex() {
        return index;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionAAlt() {
        return optionAAlt;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionBAlt() {
        return optionBAlt;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionCAlt() {
        return optionCAlt;
    }


    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    /**
     * No lower bound is enforced, so a negative count is stored as given.
     */
    public void setCardMistakes(int cardMistakes) {
        this.cardMistakes = cardMistakes;
    }

    public void setCardQuestion(String cardQuestion) {
        this.cardQuestion = cardQuestion;
    }

    public void setCardQuestionAlt(String cardQuestionAlt) {
        this.cardQuestionAlt = cardQuestionAlt;
    }

    /**
     * Accepts fractional values; the constructor here also takes a double, unlike CardScore2,
     * whose constructor takes an int.
     */
    public void setCardScore(double cardScore) {
        this.cardScore = cardScore;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionAAlt(String optionAAlt) {
        this.optionAAlt = optionAAlt;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionBAlt(String optionBAlt) {
        this.optionBAlt = optionBAlt;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionCAlt(String optionCAlt) {
        this.optionCAlt = optionCAlt;
    }
}
