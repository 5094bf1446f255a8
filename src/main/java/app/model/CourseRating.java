/*
 * Pairs a course id with a rating value and a rating count, the two numbers CourseDetail divides
 * for its average; it carries no @IgnoreExtraProperties, and courseRating is a nullable Double
 * while ratingCount defaults to 0.
 */
package app.model;

public class CourseRating {
    private String courseId;
    private Double courseRating;
    private int ratingCount;

    public CourseRating() {
    }

    public CourseRating(String courseId, Double courseRating, int ratingCount) {
        this.courseId = courseId;
        this.courseRating = courseRating;
        this.ratingCount = ratingCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public Double getCourseRating() {
        return courseRating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseRating(Double courseRating) {
        this.courseRating = courseRating;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }
}
