/*
 * Shows the rewards screen for two classes, "beeClass" and "weeClass", each with a share button, a
 * promo code field with an apply button, and several text views. onCreate writes a server
 * timestamp to the user's lastLogin node and reads it back into lastLoginTime. Only then does it
 * start the reads of each class's userGlobals node, so lastLoginTime is already set when those
 * reads begin. Sharing uses a referral text cached in preferences under beeRef or weeRef, and
 * otherwise builds a short dynamic link. Promo codes start from a read of the class's activePromo
 * node, and every database or link result is handled by a separate listener class that is given
 * this activity.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppUtils;
import app.ui.PreferencesStore;
import app.ui.ReferralShareListener;
import app.ui.RewardsDataListener;
import app.ui.RewardsDataListener2;
import app.ui.RewardsFailureListener;
import app.ui.RewardsPromoCallback;
import app.ui.RewardsStatusListener;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.concurrent.Executor;

public class RewardsActivity extends BaseActivity {

    /**
     * Holds the server time read back from lastLogin, in milliseconds since the epoch; it stays 0
     * until that read completes in onCreate, and it is assigned before either class read is
     * started.
     */
    public Long lastLoginTime = 0L;

    /**
     * Assigned only in createReferralLink, just before it is used as the dynamic link domain
     * prefix, so it stays null until a link is first built.
     */
    public String linkDomain;

    public AppEventsLogger eventLogger;
    public FirebaseAnalytics firebaseAnalytics;

    public MaterialButton weeShareButton;
    public MaterialButton beeShareButton;

    public TextView weeExtra;
    public TextView beeExtra;

    /**
     * Replaced in onCreate by the stored userLang, and falls back to "malay" again when that
     * preference is empty.
     */
    public String language = "malay";

    public PreferencesStore preferences;

    public EditText promoCodeBee;
    public EditText promoCodeWee;

    public TextView validityWee;
    public TextView validityBee;

    public MaterialButton applyWeeButton;
    public MaterialButton applyBeeButton;
    public static final int defaultInt = 0;

    /**
     * Each of the three other tabs logs an event tagged with "Rewards", starts its activity and
     * finishes this one, so the rewards screen is not left on the back stack. Returning false
     * means the tapped item is not shown as selected, which keeps the rewards item checked.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            Intent intent;
            int itemId = menuItem.getItemId();
            if (itemId == R.id.nav_home) {
                AppUtils.logEvent(RewardsActivity.this, "nav_home_view", "tab", "Rewards");
                intent = new Intent(RewardsActivity.this, MainActivity.class);
            } else if (itemId == R.id.nav_report_card) {
                AppUtils.logEvent(RewardsActivity.this, "nav_report_card_view", "tab", "Rewards");
                intent = new Intent(RewardsActivity.this, ScoreOverView.class);
            } else if (itemId != R.id.nav_settings) {
                return false;
            } else {
                AppUtils.logEvent(RewardsActivity.this, "nav_settings_view", "tab", "Rewards");
                intent = new Intent(RewardsActivity.this, SettingsActivity.class);
            }
            RewardsActivity.this.startActivity(intent);
            RewardsActivity.this.finish();
            return false;
        }
    };

    /**
     * Sends one event with a single string parameter to both the Facebook logger and Firebase
     * Analytics; type is the parameter key and status its value, as in ("status", "opened") under
     * bee_share_sheet_opened. Both loggers are created in onCreate, so this must not run before
     * it.
     */
    public void logAnalyticsEvent(String type, String status, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString(type, status);
        this.eventLogger.logEvent(eventName, bundle);
        this.firebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        this.eventLogger = AppEventsLogger.newLogger(this);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AppUtils.getDatabaseInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(this.navigationListener);
        // The rewards tab is checked by hand because this screen is that tab and the listener
        // never marks items selected.
        bottomNavigationView.getMenu().findItem(R.id.nav_rewards).setChecked(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.rewards));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView beeReferInfo = (TextView) findViewById(R.id.reward_bee_refer_info);
        TextView weeReferInfo = (TextView) findViewById(R.id.reward_wee_refer_info);
        beeShareButton = (MaterialButton) findViewById(R.id.rewards_button_bee);
        weeShareButton = (MaterialButton) findViewById(R.id.rewards_button_wee);
        weeExtra = (TextView) findViewById(R.id.rewards_wee_extra);
        beeExtra = (TextView) findViewById(R.id.rewards_bee_extra);
        AppUtils.currentUserId();
        this.preferences = new PreferencesStore(getApplicationContext());
        this.language = this.preferences.preferences.getString("userLang", "");
        // A missing key yields the "" default, and that or a null value falls back to "malay".
        if (this.language == null || this.language.equals("")) {
            this.language = "malay";
        }
        // Store the login time on the server, then read it back before loading the class data
        final DatabaseReference lastLoginRef = AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId()).child("lastLogin");
        // ServerValue.TIMESTAMP is filled in by the server, so the real value is only known by
        // reading the node back. The read is chained in the completion callback so that it follows
        // the write, and OnCompleteListener runs whether the write succeeded or failed.
        lastLoginRef.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                lastLoginRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Long l2 = (Long) dataSnapshot.getValue(Long.class);
                        RewardsActivity rewardsActivity = RewardsActivity.this;
                        rewardsActivity.lastLoginTime = l2;
                        // The beeClass read goes to RewardsDataListener, and the weeClass read,
                        // through loadWeeClass, goes to RewardsStatusListener. Both start in the
                        // same callback, so their results may arrive in either order.
                        AppUtils.database().child("userPrivateData").child(AppUtils.currentUserId()).child("userGlobals").child("beeClass").addListenerForSingleValueEvent(new RewardsDataListener(rewardsActivity));
                        loadWeeClass(RewardsActivity.this);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
        // When offline, shows the no-internet alert unless the activity is finishing, then stops.
        // When online, it logs the share sheet opening and sends the cached beeRef text with a
        // plain-text SEND intent. Only when nothing is cached does it build a new link for
        // beeClass, so a cached referral skips the network call entirely.
        beeShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isOnline(RewardsActivity.this.getApplicationContext())) {
                    if (!RewardsActivity.this.isFinishing()) {
                        AppUtils.showAlert(RewardsActivity.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.no_wifi);
                        return;
                    }
                    return;
                }
                RewardsActivity.this.logAnalyticsEvent("status", "opened", "bee_share_sheet_opened");
                String cachedReferral = RewardsActivity.this.preferences.preferences.getString("beeRef", "");
                if (!cachedReferral.equals("")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TITLE", "Refer");
                    intent.putExtra("android.intent.extra.TEXT", cachedReferral);
                    intent.setType("text/plain");
                    RewardsActivity.this.startActivity(intent);
                    return;
                }
                RewardsActivity.createReferralLink(RewardsActivity.this, "beeClass");
            }
        });
        // Same flow as the bee button, using weeRef and weeClass, written as if/else instead of
        // early returns.
        weeShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isOnline(RewardsActivity.this.getApplicationContext())) {
                    if (!RewardsActivity.this.isFinishing()) {
                        AppUtils.showAlert(RewardsActivity.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.no_wifi);
                    }
                } else {
                    RewardsActivity.this.logAnalyticsEvent("status", "opened", "wee_share_sheet_opened");
                    String cachedReferral = RewardsActivity.this.preferences.preferences.getString("weeRef", "");
                    if (!cachedReferral.equals("")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TITLE", "Refer");
                        intent.putExtra("android.intent.extra.TEXT", cachedReferral);
                        intent.setType("text/plain");
                        RewardsActivity.this.startActivity(intent);
                        return;
                    }
                    RewardsActivity.createReferralLink(RewardsActivity.this, "weeClass");
                }
            }
        });
        promoCodeBee = (EditText) findViewById(R.id.promo_code_bee);
        promoCodeWee = (EditText) findViewById(R.id.promo_code_wee);
        validityWee = (TextView) findViewById(R.id.rewards_validity_wee);
        validityBee = (TextView) findViewById(R.id.rewards_validity_bee);
        applyBeeButton = (MaterialButton) findViewById(R.id.apply_btn_bee);
        applyWeeButton = (MaterialButton) findViewById(R.id.apply_btn_wee);
        // Each apply button passes its own class id, field and button, so the promo callback
        // always gets the field and button that belong to the same class.
        applyBeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardsActivity.applyPromoCode(RewardsActivity.this, "beeClass", promoCodeBee, applyBeeButton);
            }
        });
        applyWeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardsActivity.applyPromoCode(RewardsActivity.this, "weeClass", promoCodeWee, applyWeeButton);
            }
        });
    }

    /**
     * Starts one read of the current user's weeClass userGlobals node, handled by
     * RewardsStatusListener. In onCreate it is called only after lastLoginTime has been assigned.
     */
    public static void loadWeeClass(final RewardsActivity rewardsActivity) {
        AppUtils.database().child("userPrivateData").child(AppUtils.currentUserId()).child("userGlobals").child("weeClass").addListenerForSingleValueEvent(new RewardsStatusListener(rewardsActivity));
    }

    //-- apply promo code ---------------------------------------------------
    public static void applyPromoCode(final RewardsActivity rewardsActivity, String classId, final EditText promoCodeEditText, final MaterialButton applyPromoButton) {
        // Nothing is read from the field here. The class id, the field and the button are handed
        // to RewardsPromoCallback together with the result of the single activePromo read.
        AppUtils.database()
                .child("userPrivateData")
                .child(AppUtils.currentUserId())
                .child("userGlobals")
                .child(classId)
                .child("activePromo")
                .addListenerForSingleValueEvent(new RewardsPromoCallback(rewardsActivity, classId, promoCodeEditText, applyPromoButton));

    }

    public final void observeRewardExpiry(String classId, String rewardKey, final Long rewardValue) {
        // Starts one read of the class's rewardExpiryTs node and passes the class id, reward key
        // and value unchanged to RewardsDataListener2.
        AppUtils.database().child("userPrivateData").child(AppUtils.currentUserId()).child("userGlobals").child(classId).child("rewardExpiryTs").addListenerForSingleValueEvent(new RewardsDataListener2(this, classId, rewardKey, rewardValue));
    }

    // Builds a dynamic referral link and shares it once it has been created
    public static void createReferralLink(RewardsActivity activity, final String referralClassId) {
        // The prefix is set again on every call and kept in linkDomain.
        activity.linkDomain = "https://invite.example";
        // The deep link appends the current user id as an invitedby segment and the class id as a
        // classId segment, so each class gets its own link for the same user.
        String deepLinkUrl = "https://play.google.com/store/apps/details?id=com.cyritor.solsedupro/?invitedby=" + AppUtils.currentUserId() + "/?classId=" + referralClassId;
        // The Android parameters are the package name and minimum version code 21; the social meta
        // tags are title, description and preview image.
        Task<ShortDynamicLink> task = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(deepLinkUrl))
                .setDomainUriPrefix(activity.linkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.cyritor.solsedupro")
                        .setMinimumVersion(21).build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle("REFER AND GET 7 DAYS FREE")
                        .setDescription(activity.getString(R.string.refer_friend_description))
                        .setImageUrl(Uri.parse("https://media.example/feature-graphic.png")).build())
                .buildShortDynamicLink();
        // Both listeners run on the main thread through TaskExecutors.MAIN_THREAD.
        // ReferralShareListener gets the class id along with the activity, and
        // RewardsFailureListener gets only the activity.
        ReferralShareListener listener = new ReferralShareListener(activity, referralClassId);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, new RewardsFailureListener(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK rebuilds the screen, which reruns onCreate and
        // all its database reads.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            recreate();
        }
    }
}
