/*
 * Records a learner's place in a course: course id, title, image, grade, progress and type, plus
 * the current lesson, its module, position, lesson and card counts, word-list type and a
 * timestamp. Firebase database reads fill it through the empty constructor and setters, ignoring
 * unknown keys. Writes can go through toMap, which builds a plain key-to-value map instead of
 * relying on the getters. Because toMap lists its keys by hand, a new field stays out of writes
 * made with it until a put is added there.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CourseSummary {

    private int cardsCount;
    private String courseGrade;
    private String courseId;
    private String courseImage;
    private int courseProgress;
    private String courseTitle;
    private int courseType;
    /**
     * A String here, unlike the long expiry in ClassInfo, and it is not among the keys toMap
     * emits.
     */
    private String expiryDate;
    private int index;
    private int lessonCount;
    private String lessonId;
    private int lessonType;
    private String lessonTitle;
    private String moduleId;
    private long timeStamp;
    /**
     * Set only through its setter; the long constructor leaves it null.
     */
    private String userClassRoom;
    private String wordListType;

    public CourseSummary() { }

    /**
     * Sixteen parameters with runs of adjacent ints (courseProgress and courseType; index,
     * lessonCount, cardsCount and lessonType) and of Strings, so a misordered call still compiles;
     * userClassRoom is the one field it does not take.
     */
    public CourseSummary(String courseId, String courseTitle, String courseImage,
                         String expiryDate, String courseGrade, int courseProgress,
                         int courseType, String lessonId, String moduleId, String lessonTitle,
                         int index, int lessonCount, int cardsCount, int lessonType,
                         String wordListType, long timeStamp) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.courseImage = courseImage;
        this.expiryDate = expiryDate;
        this.courseGrade = courseGrade;
        this.courseProgress = courseProgress;
        this.courseType = courseType;
        this.lessonId = lessonId;
        this.moduleId = moduleId;
        this.lessonTitle = lessonTitle;
        this.index = index;
        this.lessonCount = lessonCount;
        this.cardsCount = cardsCount;
        this.lessonType = lessonType;
        this.wordListType = wordListType;
        this.timeStamp = timeStamp;
    }

    public int getCardsCount() {
        return cardsCount;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public int getCourseProgress() {
        return courseProgress;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getIndex() {
        return index;
    }

    public int getLessonCount() {
        return lessonCount;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserClassRoom() {
        return userClassRoom;
    }

    public String getWordListType() {
        return wordListType;
    }

    public void setCardsCount(int cardsCount) {
        this.cardsCount = cardsCount;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseProgress(int courseProgress) {
        this.courseProgress = courseProgress;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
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

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserClassRoom(String userClassRoom) {
        this.userClassRoom = userClassRoom;
    }

    public void setWordListType(String wordListType) {
        this.wordListType = wordListType;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // Builds a fresh HashMap on each call, so callers may change it without touching this
        // object; keys match the property names the getters expose, and the ints and the long
        // timestamp are boxed.
        HashMap<String, Object> result = new HashMap<>();
        result.put("courseId", courseId);
        result.put("courseTitle", courseTitle);
        result.put("courseImage", courseImage);
        result.put("courseProgress", courseProgress);
        result.put("courseGrade", courseGrade);
        result.put("courseType", courseType);

        // Fifteen keys are written in all: expiryDate and userClassRoom are left out, so a write
        // built from this map carries neither of them.
        result.put("lessonId", lessonId);
        result.put("moduleId", moduleId);
        result.put("lessonTitle", lessonTitle);
        result.put("index", index);
        result.put("lessonCount", lessonCount);
        result.put("cardsCount", cardsCount);
        result.put("lessonType", lessonType);
        result.put("wordListType", wordListType);
        // timeStamp goes in as a boxed Long, with no unit set by this class.
        result.put("timeStamp", timeStamp);


        return result;
    }
}
