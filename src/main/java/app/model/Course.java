/*
 * A short Firebase-mapped course record: description, id, image, title and the lesson and module
 * counts, each exposed through a getter and setter pair that names its stored property.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Course {
     private String courseDesc;
     private String courseId;
     private String courseImage;
     private String courseTitle;
     /**
      * The counts are ints, so a snapshot missing either leaves it at 0; CourseDetail repeats
      * these six properties under the same names.
      */
     private int lessonCount;
     private int modulesCount;

    /**
     * Used by the Firebase mapper, which then fills the fields through the setters.
     */
    public Course() {
    }

    /**
     * Takes arguments in field order; nothing is checked or defaulted.
     */
    public Course(String courseDesc, String courseId, String courseImage, String courseTitle, int lessonCount, int modulesCount) {
        this.courseDesc = courseDesc;
        this.courseId = courseId;
        this.courseImage = courseImage;
        this.courseTitle = courseTitle;
        this.lessonCount = lessonCount;
        this.modulesCount = modulesCount;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public int getModulesCount() {
        return modulesCount;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setModulesCount(int modulesCount) {
        this.modulesCount = modulesCount;
    }
}
