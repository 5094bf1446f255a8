/*
 * Holds one user's progress record for a class as a plain bean that the Firebase Realtime Database
 * maps to and from stored data. @IgnoreExtraProperties makes stored children with no matching
 * property be ignored on read.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ClassProgress {

    private String classRoomId;
    private long lessonsCompleted;
    private long modulesCompleted;
    /**
     * This is a boxed Double rather than double, so a record with no stored score reads back as
     * null, while the two long counters default to 0.
     */
    private Double totalScore;
    private String userName;

    /**
     * The database mapper needs this empty constructor because it creates the object first and
     * then fills it through the setters.
     */
    public ClassProgress(){

    }

    public ClassProgress(String classRoomId, long lessonsCompleted, long modulesCompleted, Double totalScore, String userName) {
        this.classRoomId = classRoomId;
        this.lessonsCompleted = lessonsCompleted;
        this.modulesCompleted = modulesCompleted;
        this.totalScore = totalScore;
        this.userName = userName;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public long getLessonsCompleted() {
        return lessonsCompleted;
    }

    public long getModulesCompleted() {
        return modulesCompleted;
    }

    public Double getTotalScore() {
        return totalScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setLessonsCompleted(long lessonsCompleted) {
        this.lessonsCompleted = lessonsCompleted;
    }

    public void setModulesCompleted(long modulesCompleted) {
        this.modulesCompleted = modulesCompleted;
    }

    public void setTotalScore(Double totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
