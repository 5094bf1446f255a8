/*
 * Carries a class's image, course title, certificate, status and unlock flags, an expiry value and
 * a promo code and day count. It is read and written through the Firebase database mapper via the
 * empty constructor, getters and setters. The boolean fields use is-prefixed getters, which the
 * mapper exposes under the names certificate, status and unlock.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for class data
@IgnoreExtraProperties


public class ClassInfo {
    private String classImage;
    private String courseTitle;
    private boolean certificate;
    /**
     * Held as a long, with no unit or epoch fixed by this class; CourseSummary keeps its own
     * expiryDate as a String instead.
     */
    private long expiryDate;
    private String promoCode;
    private int promoDays;
    private boolean status;
    private boolean unlock;

    public ClassInfo() {
    }

    /**
     * The parameter order starts with certificate rather than following the field order, and
     * status and unlock are adjacent booleans, so swapped arguments still compile.
     */
    public ClassInfo(boolean certificate, String courseTitle, String classImage, long expiryDate,
                     String promoCode, int promoDays, boolean status, boolean unlock) {
        this.certificate = certificate;
        this.courseTitle = courseTitle;
        this.classImage = classImage;
        this.expiryDate = expiryDate;
        this.promoCode = promoCode;
        this.promoDays = promoDays;
        this.status = status;
        this.unlock = unlock;
    }

    public String getClassImage() {
        return classImage;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getPromoDays() {
        return promoDays;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public void setClassImage(String classImage) {
        this.classImage = classImage;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoDays(int promoDays) {
        this.promoDays = promoDays;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
