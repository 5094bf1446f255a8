/*
 * Describes one module section of a course: ids, titles, positions, a lesson count, a sync flag,
 * an optional score and a language tag. It also holds both a list of lesson progress items and the
 * raw lessons JSON array. It is filled through setters, with unknown keys ignored when read by the
 * Firebase mapper. It can pass through Java serialization, where writeObject and readObject carry
 * the non-serializable JSON array as text alongside the default fields.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import com.google.firebase.database.IgnoreExtraProperties;
import org.json.JSONArray;
import org.json.JSONException;

//POJO class for reading module

@IgnoreExtraProperties
public class ModuleSection implements Serializable {

    /**
     * Java serialization writes this list with the default fields, so every element must be
     * Serializable at runtime or writeObject throws NotSerializableException.
     */
    private ArrayList<LessonProgress> allItemsInSection;
    private String classId;
    private String courseId;
    private String headerTitle;
    private int id;
    private int index;
    private int isSynced;
    private int lessonCount;
    /**
     * The raw JSON array is kept as set, and getLessons hands out that same array. JSONArray is not
     * serializable, so writeObject stores its JSON text and readObject parses it back.
     */
    private transient JSONArray lessons;
    private String moduleId;
    private int moduleIndex;
    /**
     * A boxed Double that stays null until set, so unboxing it before a score is assigned throws
     * NullPointerException.
     */
    private Double moduleScore ;
    private String moduleTitle;
    /**
     * Defaults to "malay" for each new instance until setUserLang replaces it; deserialization
     * overwrites it with the stored value.
     */
    private String userLang = "malay";

    public ArrayList<LessonProgress> getAllItemsInSection() {
        return allItemsInSection;
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public JSONArray getLessons() {
        return lessons;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public Double getModuleScore() {
        return moduleScore;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getUserLang() {
        return userLang;
    }

    public void setAllItemsInSection(ArrayList<LessonProgress> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessons(JSONArray lessons) {
        this.lessons = lessons;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    public void setModuleScore(Double moduleScore) {
        this.moduleScore = moduleScore;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    /**
     * defaultWriteObject runs first and writes every non-transient field; the lessons JSON text
     * follows as one extra object, or null when no array is set.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(lessons != null ? lessons.toString() : null);
    }

    /**
     * Reads in the same order writeObject wrote: default fields first, then the JSON string.
     * Changing the order in either method alone breaks reading what the other wrote.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            lessons = json != null ? new JSONArray(json) : null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
