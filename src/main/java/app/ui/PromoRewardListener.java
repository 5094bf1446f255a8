package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;

import java.util.HashMap;
import java.util.Map;

public class PromoRewardListener implements c.d.d.o.q {
    public final RewardsActivity activity;
    public final Long rewardDays;
    public final Long startTs;
    public final String promoCode;
    public final c.d.d.o.f_2 dbRef;
    public final String classId;

    public PromoRewardListener(RewardsActivity activity, Long rewardDays, Long
            startTs, String promoCode, c.d.d.o.f_2 dbRef, String classId) {
        this.activity = activity;
        this.rewardDays = rewardDays;
        this.startTs = startTs;
        this.promoCode = promoCode;
        this.dbRef = dbRef;
        this.classId = classId;
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        final Long startTs, endTs;
        final Long rewardValidityTs;
        if (dataSnapshot.b()) {
            startTs = this.startTs;
            // rewardDays is converted to milliseconds: 7 days * 86,400,000 = 604,800,000. endTs
            // always counts from lastLoginTime.
            endTs = (activity.lastLoginTime + (rewardDays * 24L * 60L * 60L * 1000L));
            // The expiry counts from the passed startTs when dataSnapshot.b() holds, and from
            // lastLoginTime otherwise.
            rewardValidityTs = (startTs + (rewardDays * 24L * 60L * 60L * 1000L));
        } else {
            startTs = activity.lastLoginTime;
            endTs = (activity.lastLoginTime + (rewardDays * 24L * 60L * 60L * 1000L));
            rewardValidityTs = (startTs + (rewardDays * 24L * 60L * 60L * 1000L));
        }
        Map<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("activePromo", promoCode);
        // The stored start is always lastLoginTime, whichever branch ran above.
        postValues.put("promoStartDate", activity.lastLoginTime);
        postValues.put("promoEndDate", endTs);
        postValues.put("rewardExpiryTs", rewardValidityTs);

        // The task result is not read, so the toast and navigation follow completion either way.
        dbRef.n(postValues).d(new c.d.a.c.o.e_2<Void>() {
            @Override
            public void a(c.d.a.c.o.j_2< Void> task) {
                Toast.makeText(activity, activity.getString(R.string.you_have_been_rewarded) + " " +
                        rewardDays + " " + activity.getString(R.string.days), Toast.LENGTH_SHORT).show();
                RewardsActivity.loadWeeClass(activity);
                // Only weeClass and beeClass log an event. Navigation happens for any classId.
                if (classId.equals("weeClass")) {
                    activity.logAnalyticsEvent("promo_code", promoCode, "wee_used_promo");
                } else if (classId.equals("beeClass")) {
                    activity.logAnalyticsEvent("promo_code", promoCode, "bee_used_promo");
                }
                Intent intent = new Intent(activity.getApplicationContext(), LessonMapActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("classIdentity", classId.replace("Class", ""));
                intent.putExtra("isAnnonUser", false);
                intent.putExtra("userLang", activity.language);
                activity.startActivity(intent);
                // Finishing stops Back from returning to the rewards screen.
                activity.finish();
            }
        });
    }
}
