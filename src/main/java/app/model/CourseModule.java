/*
 * Describes one module of a course, with its identifiers, position and title, together with the
 * list of its lessons. The database mapper reads and writes it as a bean and ignores stored
 * children it has no property for.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;
import java.util.ArrayList;

@IgnoreExtraProperties
public class CourseModule {

    private String moduleId;
    private String moduleTitle;
    /**
     * lessonCount is stored on its own; it is not derived from the size of the lesson list and is
     * never checked against it.
     */
    private int lessonCount;
    private String courseId;
    private int moduleIndex;
    private ArrayList<LessonItem>stLessonsModelArrayList;

    public CourseModule(){

    }

    public CourseModule(String moduleId, String moduleTitle, int lessonCount, String courseId, int moduleIndex, ArrayList<LessonItem> stLessonsModelArrayList) {
        this.moduleId = moduleId;
        this.moduleTitle = moduleTitle;
        this.lessonCount = lessonCount;
        this.courseId = courseId;
        this.moduleIndex = moduleIndex;
        this.stLessonsModelArrayList = stLessonsModelArrayList;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    /**
     * Returns the list object held by this module, not a copy, so adding or removing items through
     * it changes this module. After the empty constructor it is null until set.
     */
    public ArrayList<LessonItem> getStLessonsModelArrayList() {
        return stLessonsModelArrayList;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setStLessonsModelArrayList(ArrayList<LessonItem> stLessonsModelArrayList) {
        this.stLessonsModelArrayList = stLessonsModelArrayList;
    }
}
