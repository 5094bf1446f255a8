/*
 * Full course record mapped from the Firebase Realtime Database, extending the Course fields with
 * type, duration, pricing, status, rating, promo and display flags. Most fields are plain stored
 * values, but two getters compute results: getCourseDurationMins splits courseDuration by 60 into
 * an hour-and-minute label, and getCourseRatingFloat divides courseRating by ratingCount to get an
 * average rounded to two decimals. Field initializers give defaults that the no-argument
 * constructor keeps until setters overwrite them, while the full constructor replaces every one.
 */
package app.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CourseDetail {
    private int courseType;
    private int courseDuration;
    private String courseDesc;
    private String courseId;
    private String courseImage;
    private int courseIndex;
    private int courseMode;
    private String courseTitle;
    private double coursePrice;
    private int courseStatus;
    private String courseTag;
    /**
     * A rating of 5 over a count of 1 means a course with no stored rating averages 5.0 in
     * getCourseRatingFloat.
     */
    private double courseRating = 5;
    private int ratingCount = 1;
    private String courseIntroVideo = "";
    /**
     * The default currency text ends in a space; coursePrice and coursePriceText are separate
     * fields, and nothing here derives one from the other.
     */
    private String courseCurrency = "RM ";
    private boolean itemVisible = true;
    private boolean ratingFetch = false;
    private String promoCode = "";
    private boolean purchased = false;
    /**
     * courseTypeName is likewise stored beside courseType, not looked up from it.
     */
    private String courseTypeName ="";
    private String coursePriceText = "";

    private int lessonCount;
    private int modulesCount;

    /**
     * The Firebase mapper uses this constructor, so the defaults above hold for any key missing
     * from a snapshot.
     */
    public CourseDetail() {
    }

    /**
     * Every field, defaults included, is overwritten by its argument in declaration order, so
     * callers must pass the rating, count and currency explicitly.
     */
    public CourseDetail(int courseType, int courseDuration, String courseDesc, String courseId,
                        String courseImage, int courseIndex, int courseMode, String courseTitle,
                        double coursePrice, int courseStatus, String courseTag, double courseRating,
                        int ratingCount, String courseIntroVideo, String courseCurrency,
                        boolean itemVisible, boolean ratingFetch, String promoCode,
                        boolean purchased, String courseTypeName, String coursePriceText,
                        int lessonCount, int modulesCount) {
        this.courseType = courseType;
        this.courseDuration = courseDuration;
        this.courseDesc = courseDesc;
        this.courseId = courseId;
        this.courseImage = courseImage;
        this.courseIndex = courseIndex;
        this.courseMode = courseMode;
        this.courseTitle = courseTitle;
        this.coursePrice = coursePrice;
        this.courseStatus = courseStatus;
        this.courseTag = courseTag;
        this.courseRating = courseRating;
        this.ratingCount = ratingCount;
        this.courseIntroVideo = courseIntroVideo;
        this.courseCurrency = courseCurrency;
        this.itemVisible = itemVisible;
        this.ratingFetch = ratingFetch;
        this.promoCode = promoCode;
        this.purchased = purchased;
        this.courseTypeName = courseTypeName;
        this.coursePriceText = coursePriceText;
        this.lessonCount = lessonCount;
        this.modulesCount = modulesCount;
    }

    public String getCourseCurrency() {
        return courseCurrency;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    /**
     * Traces: 150 gives hours 2 and minutes 30, so "2hours 30mins"; 120 gives "2hours"; 90 gives
     * hours 1, fails both hours > 1 tests and returns "1hour 30mins"; 61 has minutes 1, which
     * fails minutes > 1, so "1hour"; 45 gives "0hour 45mins". No space goes between a number and
     * its unit.
     */
    public String getCourseDurationMins(){
        int hours = courseDuration / 60; //since both are ints, you get an int
        int minutes = courseDuration % 60;

        if (hours > 1 && minutes > 1) {
            return hours + "hours " + minutes+ "mins";
        }else if (hours > 1) {
            return hours + "hours";
        }else if (minutes > 1) {
            return hours + "hour " + minutes+ "mins";
        }
        return hours + "hour";
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public int getCourseIndex() {
        return courseIndex;
    }

    public String getCourseIntroVideo() {
        return courseIntroVideo;
    }

    public int getCourseMode() {
        return courseMode;
    }

    public double getCoursePrice() {
        return coursePrice;
    }

    public String getCoursePriceText() {
        return coursePriceText;
    }

    public double getCourseRating() {
        return courseRating;
    }

    public float getCourseRatingFloat() {
        // Divides courseRating by ratingCount: 23 over 5 gives 4.6, and 14 over 3 gives 4.666…,
        // formatted "4.67" and parsed back as 4.67f. A ratingCount of 0 gives infinity or NaN here
        // rather than an exception, since the division is done in double.
        double rating = courseRating / ratingCount;
        // Any average below 1, including 0 or a negative value, is raised to 1.
        if (rating < 1)
            rating = 1.00;

        // "#.##" keeps at most two decimals and drops trailing zeros, so 4.50 becomes "4.5". The
        // point is always a dot, whatever the device's locale, so the text parses back.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        // The float comes from parsing the rounded text, so it carries the two-decimal rounding
        // rather than the raw quotient.
        return Float.parseFloat(df.format(rating));
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public String getCourseTag() {
        return courseTag;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public int getModulesCount() {
        return modulesCount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Booleans use is-prefixed getters; the Firebase mapper reads those as the properties
     * itemVisible, purchased and ratingFetch.
     */
    public boolean isItemVisible() {
        return itemVisible;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isRatingFetch() {
        return ratingFetch;
    }

    public void setCourseCurrency(String courseCurrency) {
        this.courseCurrency = courseCurrency;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public void setCourseDuration(int courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseIndex(int courseIndex) {
        this.courseIndex = courseIndex;
    }

    public void setCourseIntroVideo(String courseIntroVideo) {
        this.courseIntroVideo = courseIntroVideo;
    }

    public void setCourseMode(int courseMode) {
        this.courseMode = courseMode;
    }

    public void setCoursePrice(double coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setCoursePriceText(String coursePriceText) {
        this.coursePriceText = coursePriceText;
    }

    public void setCourseRating(double courseRating) {
        this.courseRating = courseRating;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setItemVisible(boolean itemVisible) {
        this.itemVisible = itemVisible;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setModulesCount(int modulesCount) {
        this.modulesCount = modulesCount;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRatingFetch(boolean ratingFetch) {
        this.ratingFetch = ratingFetch;
    }
}
