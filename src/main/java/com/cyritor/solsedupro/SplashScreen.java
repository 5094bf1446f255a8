/*
 * Decides where a launch goes. Signed-in users are sent on by SplashNavigator after a short delay,
 * while new visitors see two buttons fade in and choose between an anonymous start and the
 * register-or-login path. Along the way it requests a Play update check when Play services are
 * available, writes defaults for language and content set into preferences, and records through
 * Branch whether the launch came from a link. handler holds every delayed task, and onDestroy
 * clears them all.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.tasks.Task;
import app.ui.AppUtils;
import app.ui.PreferencesStore;
import app.ui.AppUpdateResultListener;
import app.ui.SplashEnableRunnable;
import app.ui.SplashNavigator;

import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.TaskExecutors;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity implements View.OnClickListener {

    /**
     * isGuest, userLang, contentSet, modulesToUnlock, lessonMap and ptStarted are loaded in
     * onCreate from preferences and AppUtils and kept as public fields.
     */
    public boolean isGuest;
    public Handler handler;
    public MaterialButton getStartedButton, alreadyHaveAccountButton;
    public PreferencesStore prefs;
    public String userLang="malay";
    public String contentSet;
    public int modulesToUnlock;
    public boolean lessonMap = false;
    public boolean ptStarted = false;
    /**
     * Compared in onActivityResult. A result with code 1, from LanguageActivity, is handled in its
     * own branch.
     */
    public int requestCode = 123;

    public ProgressBar progressBar;

    // Records whether the app was opened from a Branch link
    public Branch.BranchReferralInitListener branchListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            try {
                if (referringParams.has("+clicked_branch_link") &&
                        referringParams.getBoolean("+clicked_branch_link") == true) {
                    prefs.saveString("installAfterReferral", "yes");
                } else {
                    prefs.saveString("installAfterReferral", "no");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.activity_splash_screen);

        progressBar = findViewById(R.id.progressBar);

        prefs = new PreferencesStore(getApplicationContext());
        handler = new Handler();


        // 0 is the success result, so the update check runs only when Play services are usable.
        // The listener receives both the update manager and this activity.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE)== 0) {
            //check for updates
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            AppUpdateResultListener onSuccessListener = new AppUpdateResultListener(appUpdateManager, SplashScreen.this);
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
        }

        isGuest =  AppUtils.isGuest();
        userLang = prefs.preferences.getString("userLang","");
        // An empty stored language falls back to "malay", the same value as the field's initial
        // default.
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        lessonMap = prefs.preferences.getBoolean("lessonMap",false);
        ptStarted = prefs.preferences.getBoolean("ptStarted",false);
        modulesToUnlock = prefs.preferences.getInt("modulesToUnlock",0);

        contentSet = prefs.preferences.getString("set", "");
        // A first run stores "set1", so later reads of "set" find a value.
        if (contentSet.equals("")) {
            prefs.saveString("set", "set1");
            contentSet = "set1";
        }

        if (AppUtils.isOnline(this)) {

            if (AppUtils.currentUser() == null) {
                LinearLayout linearLayout = findViewById(R.id.linear_layout);
                getStartedButton = findViewById(R.id.get_started_button);
                alreadyHaveAccountButton = findViewById(R.id.already_have_account_button);
                // The first button fades in from 4000 to 4500 ms and the second from 4500 to 5000
                // ms. The runnable posted for 5000 ms therefore fires just as both buttons are
                // fully visible.
                getStartedButton.animate().setStartDelay(4000).alpha(1).setDuration(500).start();
                alreadyHaveAccountButton.animate().setStartDelay(4500).alpha(1).setDuration(500).start();

                handler.postDelayed(new SplashEnableRunnable(this), 5000);
                getStartedButton.setOnClickListener(this);
                alreadyHaveAccountButton.setOnClickListener(this);
            }
            else{
                isGuest =  AppUtils.isGuest();
                // A signed-in user skips the buttons and is passed to SplashNavigator after 2500
                // ms.
                handler.postDelayed(new SplashNavigator(this), 2500);
            }

        } else {
            // Offline, nothing is scheduled, and the alert is skipped if the activity is closing.
            if (!isFinishing()) {
                AppUtils.showAlert(SplashScreen.this,R.string.no_internet_details,R.string.no_internet_title, R.drawable.ic_signal_wifi_off);
            }
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls, such as the one in onStart, see
        // the link data of the new launch.
        this.setIntent(intent);
        // Branch session for the new intent
        Branch.sessionBuilder(this).withCallback(branchListener).reInit();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Branch receives the launching intent's data, or null when there is no intent.
        Branch.sessionBuilder(this).withCallback(branchListener)
                .withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
    }
    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == requestCode) {
        }
        else if (code == 1) {
            // Code 1 comes from the LanguageActivity opened by the already-have-account button.
            // Whatever its result code, sign-up opens next and this screen closes.
            startActivity(new Intent(SplashScreen.this, SignUpActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_started_button:
                AppUtils.logEvent(SplashScreen.this,"user_get_started","user_type","anonymous");
                // An anonymous start marks the run as first and anonymous, then opens the language
                // chooser and finishes this screen.
                prefs.saveBoolean("firstStart", true);
                prefs.saveBoolean("isAnonUser", true);
                startActivity(new Intent(SplashScreen.this, LanguageChooserActivity.class));
                finish();
                break;
            case R.id.already_have_account_button:
                AppUtils.logEvent(SplashScreen.this,"user_view_all_courses","user_type","register_or_login");
                prefs.saveBoolean("isAnonUser", false);
                prefs.saveBoolean("firstStart", false);
                // This screen stays open so it can receive the LanguageActivity result under
                // request code 1.
                startActivityForResult(new Intent(SplashScreen.this, LanguageActivity.class),1);
            break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so neither the button-enable runnable nor
        // the navigator runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
