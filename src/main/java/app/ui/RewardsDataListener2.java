/*
 * First step of applying a promo. It reads a value, takes it as a Long when it exists, and then
 * reads the current user's userGlobals entry under uid through PromoRewardListener. That Long is
 * passed as the start timestamp, together with the promo code and reward days.
 */
package app.ui;

import com.cyritor.solsedupro.RewardsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class RewardsDataListener2 implements ValueEventListener {
    public final RewardsActivity activity;
    public final String uid;
    public final String promoCode;
    public final Long rewardDays;

    public RewardsDataListener2(RewardsActivity activity, String uid, String promoCode, Long rewardDays) {
        this.activity = activity;
        this.uid = uid;
        this.promoCode = promoCode;
        this.rewardDays = rewardDays;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Stays 0 unless dataSnapshot.exists() holds. This value is passed to PromoRewardListener as
        // its startTs.
        Long rewardCount = 0L;
        if (dataSnapshot.exists() && rewardCount != null) {
            rewardCount = dataSnapshot.getValue(Long.class);
        }
        final Long finalRewardCount = rewardCount;
        // uid serves both as the child key here and as classId for PromoRewardListener, which
        // compares it with "weeClass" and "beeClass" and passes it to LessonMapActivity.
        DatabaseReference dbRef = AppUtils.database().child("userPrivateData").child(AppUtils.currentUserId()).child("userGlobals").child(uid);
        dbRef.addListenerForSingleValueEvent(new PromoRewardListener(activity, rewardDays, finalRewardCount, promoCode, dbRef, uid));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
