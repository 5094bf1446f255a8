/*
 * Tracks one user's totals in a classroom: completed lessons and modules, time, score, mistakes, a
 * leaderboard score and a course grade, plus the user's name and id. The field defaults give a
 * fresh instance zero counts, 0.0 scores, grade "D" and an empty name and id. The Firebase mapper
 * keeps those defaults for any key missing from a read. Writes can go through toMap, which lists
 * its keys by hand.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for UserProgress

@IgnoreExtraProperties

public class UserProgress {

    private String classRoomId;
    private long lessonsCompleted = 0;
    private long modulesCompleted = 0;
    /**
     * Starts at "D" here and after the empty constructor; the full constructor replaces it, null
     * included.
     */
    private String courseGrade = "D";
    /**
     * The scores are boxed Doubles that start at 0.0 but can be set to null through the setters or
     * constructor, so unboxing after a null assignment throws NullPointerException.
     */
    private Double leaderBoardScore = 0.0;
    private long totalTime = 0;
    private Double totalScore = 0.0;
    private String userName = "";
    private String userId = "";
    private long totalMistakes = 0;

    public UserProgress() { }

    /**
     * userId is the one field it does not take, so it stays "" until setUserId is called.
     */
    public UserProgress(String classRoomId, long lessonsCompleted, long modulesCompleted, long totalTime,
                        Double totalScore, String userName, long totalMistakes, Double leaderBoardScore,
                        String courseGrade) {
        this.classRoomId = classRoomId;
        this.lessonsCompleted = lessonsCompleted;
        this.modulesCompleted = modulesCompleted;
        this.totalTime = totalTime;
        this.totalScore = totalScore;
        this.userName = userName;
        this.totalMistakes = totalMistakes;
        this.leaderBoardScore = leaderBoardScore;
        this.courseGrade = courseGrade;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public Double getLeaderBoardScore() {
        return leaderBoardScore;
    }

    public long getLessonsCompleted() {
        return lessonsCompleted;
    }

    public long getModulesCompleted() {
        return modulesCompleted;
    }

    public long getTotalMistakes() {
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

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public void setLeaderBoardScore(Double leaderBoardScore) {
        this.leaderBoardScore = leaderBoardScore;
    }

    public void setLessonsCompleted(long lessonsCompleted) {
        this.lessonsCompleted = lessonsCompleted;
    }

    public void setModulesCompleted(long modulesCompleted) {
        this.modulesCompleted = modulesCompleted;
    }

    public void setTotalMistakes(long totalMistakes) {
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
        // Returns a new HashMap with nine keys named as the getters expose them. userId is not
        // among them, so a write built from this map never carries it. Longs and Doubles are boxed
        // as they are, so a null score stays a null value in the map.
        HashMap<String, Object> result = new HashMap<>();
        result.put("classRoomId", classRoomId);
        result.put("lessonsCompleted", lessonsCompleted);
        result.put("modulesCompleted", modulesCompleted);
        result.put("totalTime", totalTime);
        result.put("totalScore", totalScore);
        result.put("totalMistakes", totalMistakes);
        result.put("leaderBoardScore", leaderBoardScore);
        result.put("courseGrade", courseGrade);
        result.put("userName", userName);

        return result;
    }
}
