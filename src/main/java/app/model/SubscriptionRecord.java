/*
 * Holds one purchase or subscription as a Firebase bean: the no-argument constructor and setters
 * fill it field by field, and toMap turns all ten fields into a key-value map for writing. Only
 * four fields have getters, so toMap is the one path here that carries orderId, purchaseTime,
 * purchaseState, acknowledged and the two course fields.
 */
package app.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import java.util.HashMap;
import java.util.Map;

/**
 * One store subscription or purchase as the app keeps it under userSubscriptions / usersPurchases,
 * keyed by product id. purchaseTime is already formatted text.
 */
@IgnoreExtraProperties
public class SubscriptionRecord {

    private String orderId;
    private String packageName;
    private String productId;
    private String purchaseTime;
    /**
     * Stays 0 unless setPurchaseState is called, and toMap writes it boxed as an Integer.
     */
    private int purchaseState;
    private String purchaseToken;
    private boolean autoRenewing;
    private boolean acknowledged;
    private String courseImage;
    private String courseTitle;

    /**
     * Firebase getValue needs this constructor, because it builds the object empty and then fills
     * it.
     */
    public SubscriptionRecord() {
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Named with get rather than is, which Firebase still maps to the property autoRenewing.
     */
    public boolean getAutoRenewing() {
        return autoRenewing;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("orderId", orderId);
        result.put("packageName", packageName);
        result.put("productId", productId);
        result.put("purchaseTime", purchaseTime);
        result.put("purchaseState", purchaseState);
        result.put("purchaseToken", purchaseToken);
        result.put("autoRenewing", autoRenewing);
        result.put("acknowledged", acknowledged);
        result.put("courseImage", courseImage);
        result.put("courseTitle", courseTitle);
        return result;
    }
}
