/*
 * Summarises one user's progress in a classroom: lessons and modules completed, total time, total
 * score and mistake count, plus the user's name and id. Firebase can map it in either direction
 * through the no-argument constructor and the accessors, while toMap builds a key-value map of a
 * subset of the fields for code that writes a map directly.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ClassRoomProgress {
    private String classRoomId;
    /**
     * Counts and time are primitives, so absent values read as 0; totalScore is a boxed Double and
     * can be null.
     */
    private long lessonsCompleted;
    private long modulesCompleted;
    private long totalTime;
    private Double totalScore;
    private String userName;
    private String userId;
    private int totalMistakes;

    /**
     * Needed by the Firebase mapper; every field keeps its Java default until a setter runs.
     */
    public ClassRoomProgress() {

    }

    /**
     * Leaves totalMistakes at 0; the second constructor is the same with that count added.
     */
    public ClassRoomProgress(String classRoomId, long lessonsCompleted, long modulesCompleted, long totalTime, Double totalScore, String userName, String userId) {
        this.classRoomId = classRoomId;
        this.lessonsCompleted = lessonsCompleted;
        this.modulesCompleted = modulesCompleted;
        this.totalTime = totalTime;
        this.totalScore = totalScore;
        this.userName = userName;
        this.userId = userId;
    }

    public ClassRoomProgress(String classRoomId, long lessonsCompleted, long modulesCompleted, long totalTime, Double totalScore, String userName, String userId, int totalMistakes) {
        this.classRoomId = classRoomId;
        this.lessonsCompleted = lessonsCompleted;
        this.modulesCompleted = modulesCompleted;
        this.totalTime = totalTime;
        this.totalScore = totalScore;
        this.userName = userName;
        this.userId = userId;
        this.totalMistakes = totalMistakes;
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

    public int getTotalMistakes() {
        return totalMistakes;
    }

    public Double getTotalScore() {
        return totalScore;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public String getUserId() {
        return userId;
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

    public void setTotalMistakes(int totalMistakes) {
        this.totalMistakes = totalMistakes;
    }

    public void setTotalScore(Double totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("classRoomId", classRoomId);
        result.put("lessonsCompleted", lessonsCompleted);
        result.put("modulesCompleted", modulesCompleted);
        result.put("totalTime", totalTime);
        result.put("totalScore", totalScore);
        result.put("userName", userName);

        return result;
    }
}
