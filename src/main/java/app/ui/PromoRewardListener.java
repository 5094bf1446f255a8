/*
 * Writes a promo reward into a user's userGlobals entry once a single read of that entry returns.
 * It works out the promo end time and reward expiry from rewardDays and either the passed startTs
 * or the activity's lastLoginTime, then writes four fields in one updateChildren call. On
 * completion it toasts the reward, logs a class-specific analytics event and opens
 * LessonMapActivity for classId before finishing RewardsActivity. RewardsDataListener2 creates it
 * and supplies the entry reference and startTs.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class PromoRewardListener implements ValueEventListener {
    public final RewardsActivity activity;
    public final Long rewardDays;
    public final Long startTs;
    public final String promoCode;
    public final DatabaseReference dbRef;
    public final String classId;

    public PromoRewardListener(RewardsActivity activity, Long rewardDays, Long
            startTs, String promoCode, DatabaseReference dbRef, String classId) {
        this.activity = activity;
        this.rewardDays = rewardDays;
        this.startTs = startTs;
        this.promoCode = promoCode;
        this.dbRef = dbRef;
        this.classId = classId;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        final Long startTs, endTs;
        final Long rewardValidityTs;
        if (dataSnapshot.exists()) {
            startTs = this.startTs;
            // endTs counts from lastLoginTime in both branches. A day is 86,400,000 ms, so a
            // rewardDays of 7 adds 604,800,000 ms.
            endTs = (activity.lastLoginTime + (rewardDays * 24L * 60L * 60L * 1000L));
            // The expiry counts from the passed startTs when dataSnapshot.exists() holds, and from
            // lastLoginTime otherwise.
            rewardValidityTs = (startTs + (rewardDays * 24L * 60L * 60L * 1000L));
        } else {
            // With no existing entry, startTs falls back to lastLoginTime, so endTs and
            // rewardValidityTs come out equal.
            startTs = activity.lastLoginTime;
            endTs = (activity.lastLoginTime + (rewardDays * 24L * 60L * 60L * 1000L));
            rewardValidityTs = (startTs + (rewardDays * 24L * 60L * 60L * 1000L));
        }
        Map<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("activePromo", promoCode);
        // promoStartDate is lastLoginTime in both branches, not the startTs local.
        postValues.put("promoStartDate", activity.lastLoginTime);
        postValues.put("promoEndDate", endTs);
        postValues.put("rewardExpiryTs", rewardValidityTs);

        // The handler does not check task.isSuccessful(), so the toast, event and navigation run
        // whatever the write's outcome.
        dbRef.updateChildren(postValues).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task< Void> task) {
                Toast.makeText(activity, activity.getString(R.string.you_have_been_rewarded) + " " +
                        rewardDays + " " + activity.getString(R.string.days), Toast.LENGTH_SHORT).show();
                RewardsActivity.loadWeeClass(activity);
                // Only weeClass and beeClass log an event; any other classId still navigates.
                if (classId.equals("weeClass")) {
                    activity.logAnalyticsEvent("promo_code", promoCode, "wee_used_promo");
                } else if (classId.equals("beeClass")) {
                    activity.logAnalyticsEvent("promo_code", promoCode, "bee_used_promo");
                }
                Intent intent = new Intent(activity.getApplicationContext(), LessonMapActivity.class);
                intent.putExtra("classId", classId);
                // classIdentity strips "Class" from the id, so "weeClass" becomes "wee".
                intent.putExtra("classIdentity", classId.replace("Class", ""));
                intent.putExtra("isAnnonUser", false);
                intent.putExtra("userLang", activity.language);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
