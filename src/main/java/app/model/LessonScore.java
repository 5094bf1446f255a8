/*
 * Holds a lesson's score, status, time and index, the subset of LessonProgress's properties under
 * the same names, for Firebase mapping.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LessonScore {
    private Double lessonScore;
    private String status;
    /**
     * userTime is a boxed Long that stays null when unset; unboxing it into LessonProgress's
     * primitive long would throw NullPointerException.
     */
    private Long userTime;
    private int index;

    public LessonScore() {
    }

    public LessonScore(Double lessonScore, String status, Long userTime, int index) {
        this.lessonScore = lessonScore;
        this.status = status;
        this.userTime = userTime;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public Double getLessonScore() {
        return lessonScore;
    }

    public String getStatus() {
        return status;
    }

    public Long getuserTime() {
        return userTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLessonScore(Double lessonScore) {
        this.lessonScore = lessonScore;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setuserTime(Long userTime) {
        this.userTime = userTime;
    }
}
