/*
 * Holds the active promo name and three timestamps as a database-mapped bean. Values pass through
 * unchanged, and unknown stored children are ignored on read.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PromoWindow {
    private String activePromo;
    private long promoEndDate;
    private long promoStartDate;
    private long rewardExpiryTs;

    /**
     * The database mapper needs this constructor; the long fields start at 0.
     */
    public PromoWindow(){

    }

    /**
     * The end date comes before the start date in the argument list, so swapping the two long
     * arguments still compiles. Nothing checks that start precedes end.
     */
    public PromoWindow(String activePromo, long promoEndDate, long promoStartDate, long rewardExpiryTs) {
        this.activePromo = activePromo;
        this.promoEndDate = promoEndDate;
        this.promoStartDate = promoStartDate;
        this.rewardExpiryTs = rewardExpiryTs;
    }

    public String getActivePromo() {
        return activePromo;
    }

    public long getPromoEndDate() {
        return promoEndDate;
    }

    public long getPromoStartDate() {
        return promoStartDate;
    }

    public long getRewardExpiryTs() {
        return rewardExpiryTs;
    }

    public void setActivePromo(String activePromo) {
        this.activePromo = activePromo;
    }

    public void setPromoEndDate(long promoEndDate) {
        this.promoEndDate = promoEndDate;
    }

    public void setPromoStartDate(long promoStartDate) {
        this.promoStartDate = promoStartDate;
    }

    public void setRewardExpiryTs(long rewardExpiryTs) {
        this.rewardExpiryTs = rewardExpiryTs;
    }
}
