/*
 * Holds a lesson's title, description and video reference for Firebase mapping; stored keys
 * outside these three are ignored.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LessonContent {
    private String lessonDesc;
    private String lessonTitle;
    private String lessonVideo;

    /**
     * Firebase instantiates through this constructor and fills the three strings through the
     * setters, so any key absent from a snapshot leaves its field null.
     */
    public LessonContent() {
    }

    public LessonContent(String lessonDesc, String lessonTitle, String lessonVideo) {
        this.lessonDesc = lessonDesc;
        this.lessonTitle = lessonTitle;
        this.lessonVideo = lessonVideo;
    }

    public String getLessonDesc() {
        return lessonDesc;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getLessonVideo() {
        return lessonVideo;
    }

    public void setLessonDesc(String lessonDesc) {
        this.lessonDesc = lessonDesc;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setLessonVideo(String lessonVideo) {
        this.lessonVideo = lessonVideo;
    }
}
