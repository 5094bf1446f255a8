/*
 * Tracks one lesson's place and progress: ids for class, course, module and lesson, the lesson's
 * title, type, status and index, card count, next lesson and parent module, average and user time,
 * and score. It can be mapped by Firebase through its accessors and, being Serializable, written
 * with Java serialization. LessonScore carries four of these properties under the same names
 * (lessonScore, status, userTime, index), and classId, lessonId and wordListType match names in
 * Card.
 */
package app.model;

import java.io.Serializable;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LessonProgress implements Serializable {
    /**
     * id is a numeric value stored alongside the string lessonId; nothing here links the two.
     */
    private int id;
    private String classId;
    private String courseId;
    private String moduleId;
    private String lessonId;
    private String lessonTitle;
    /**
     * Both times are primitive longs, so absent values read as 0, whereas LessonScore keeps
     * userTime as a nullable Long.
     */
    private long avgTime;
    private long userTime;
    private String lessonType;
    /**
     * lessonScore is the only boxed number here and can be null.
     */
    private Double lessonScore;
    private int index;
    private String status;
    private int cardsCount;
    private String nextLesson;
    private String parentModule;
    private String wordListType;

    /**
     * Required for Firebase mapping and left to setters; no field has a default beyond Java's own.
     */
    public LessonProgress() {
    }

    /**
     * Assigns all sixteen fields in declaration order with no checks.
     */
    public LessonProgress(int id, String classId, String courseId, String moduleId, String lessonId, String lessonTitle, long avgTime, long userTime, String lessonType, Double lessonScore, int index, String status, int cardsCount, String nextLesson, String parentModule, String wordListType) {
        this.id = id;
        this.classId = classId;
        this.courseId = courseId;
        this.moduleId = moduleId;
        this.lessonId = lessonId;
        this.lessonTitle = lessonTitle;
        this.avgTime = avgTime;
        this.userTime = userTime;
        this.lessonType = lessonType;
        this.lessonScore = lessonScore;
        this.index = index;
        this.status = status;
        this.cardsCount = cardsCount;
        this.nextLesson = nextLesson;
        this.parentModule = parentModule;
        this.wordListType = wordListType;
    }

    public long getAvgTime() {
        return avgTime;
    }

    public int getCardsCount() {
        return cardsCount;
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLessonId() {
        return lessonId;
    }

    public Double getLessonScore() {
        return lessonScore;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getNextLesson() {
        return nextLesson;
    }

    public String getParentModule() {
        return parentModule;
    }

    public String getStatus() {
        return status;
    }

    public String getWordListType() {
        return wordListType;
    }

    /**
     * The accessor pair for userTime is spelled getuserTime and setuserTime, the same as in
     * LessonScore.
     */
    public long getuserTime() {
        return userTime;
    }

    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }

    public void setCardsCount(int cardsCount) {
        this.cardsCount = cardsCount;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonScore(Double lessonScore) {
        this.lessonScore = lessonScore;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setNextLesson(String nextLesson) {
        this.nextLesson = nextLesson;
    }

    public void setParentModule(String parentModule) {
        this.parentModule = parentModule;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWordListType(String wordListType) {
        this.wordListType = wordListType;
    }

    public void setuserTime(long userTime) {
        this.userTime = userTime;
    }
}
