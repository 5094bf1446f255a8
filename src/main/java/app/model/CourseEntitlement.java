/*
 * Carries one course's access flags, promo details and display title and image as a
 * database-mapped bean with no logic of its own. Each value is stored and returned unchanged, and
 * stored children without a matching property are ignored on read.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CourseEntitlement {

    private boolean certificate;
    /**
     * Nothing here relates expiryDate to promoDays, so any link between them must be kept by
     * whatever code sets them.
     */
    private long expiryDate;
    private String promoCode;
    private int promoDays;
    private boolean unlock;
    private boolean purchase;
    private String courseTitle;
    private String courseImage;

    /**
     * The database mapper needs this constructor because it builds the object empty and then calls
     * the setters. Until then the booleans are false and the numbers are 0.
     */
    public CourseEntitlement(){

    }

    public CourseEntitlement(boolean certificate, long expiryDate, String promoCode, int promoDays, boolean unlock, boolean purchase, String courseTitle, String courseImage) {
        this.certificate = certificate;
        this.expiryDate = expiryDate;
        this.promoCode = promoCode;
        this.promoDays = promoDays;
        this.unlock = unlock;
        this.purchase = purchase;
        this.courseTitle = courseTitle;
        this.courseImage = courseImage;
    }

    public String getCourseImage() {
        return courseImage;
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

    /**
     * The boolean flags use is-prefixed getters, which the mapper reads as properties named
     * certificate, purchase and unlock, matching the setter names.
     */
    public boolean isCertificate() {
        return certificate;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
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

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
