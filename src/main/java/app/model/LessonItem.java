/*
 * Describes one lesson: its course, module and own id, title, position, status text, card count
 * and type, and the ids stored as next lesson and parent module. Instances come from Firebase
 * database reads via the empty constructor and setters, with extra stored keys ignored. There is
 * no map builder, so nothing in this class shapes writes.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for reading lesson

@IgnoreExtraProperties
public class LessonItem {

    private int cardsCount;
    private String courseId;
    private int index;
    private String lessonId;
    private String lessonTitle;
    private int lessonType;
    private String moduleId;
    /**
     * Stored as plain strings; nothing here checks that they name a lesson or module that exists.
     */
    private String nextLesson;
    private String parentModule;
    /**
     * Kept as free text; this class checks no set of allowed values.
     */
    private String status;

    public LessonItem() {
    }

    /**
     * Ten parameters in an order unlike the fields, with courseId, moduleId and lessonId as three
     * leading Strings and index, cardsCount and lessonType split apart, so swapped ids or counts
     * compile silently.
     */
    public LessonItem(String courseId, String moduleId, String lessonId, String lessonTitle,
                      int index, String status, int cardsCount, String nextLesson,
                      String parentModule, int lessonType) {
        this.courseId = courseId;
        this.moduleId = moduleId;
        this.lessonId = lessonId;
        this.lessonTitle = lessonTitle;
        this.index = index;
        this.status = status;
        this.cardsCount = cardsCount;
        this.nextLesson = nextLesson;
        this.parentModule = parentModule;
        this.lessonType = lessonType;
    }

    public int getCardsCount() {
        return cardsCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getIndex() {
        return index;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getLessonType() {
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

    public void setCardsCount(int cardsCount) {
        this.cardsCount = cardsCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setLessonType(int lessonType) {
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

}
