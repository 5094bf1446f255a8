package app.ui;

import com.cyritor.solsedupro.RewardsActivity;

public class RewardsDataListener2 implements c.d.d.o.q {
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
    public void b(c.d.d.o.a_2 dataSnapshot) {
        // Stays 0 unless dataSnapshot.b() holds. This value is passed to PromoRewardListener as
        // its startTs.
        Long rewardCount = 0L;
        if (dataSnapshot.b() && rewardCount != null) {
            rewardCount = c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), Long.class);
        }
        final Long finalRewardCount = rewardCount;
        // Path is userPrivateData/<current user>/userGlobals/<uid>. The same uid is passed on as
        // the classId for navigation.
        c.d.d.o.f_2 dbRef = AppUtils.database().j("userPrivateData").j(AppUtils.currentUserId()).j("userGlobals").j(uid);
        dbRef.b(new PromoRewardListener(activity, rewardDays, finalRewardCount, promoCode, dbRef, uid));
    }

    /**
     * Errors are ignored, so no reward is applied and the screen stays as it is.
     */
    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
