/*
 * Lets a user change language on a screen listing three fixed languages. A tap saves the
 * language's key, language code and country code to preferences and switches the app locale. It
 * then writes the key under usersMetaData/<current user>/userLang in the Realtime Database. When
 * that write ends, the activity sets its result, tags the user in both analytics services and
 * finishes; it also finishes on cancel or failure.
 */
package com.cyritor.solsedupro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import app.support.AppSupport;
import app.ui.PreferencesStore;
import app.course.ui.LanguageAdapter;
import app.ui.AppUtils;
import app.model.LanguageSetting;
import app.ui.LanguageActivityCallback;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    /**
     * This is a field, so it exists before onCreate passes it to the adapter; it reads
     * languageList and prefs only when tapped, by which time onCreate has set both.
     */
    public LanguageAdapter.OnItemClickListener itemClickListener = new LanguageAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {

            // Positions follow languageList order: 0 gives "malay" with ms_MY, and 2 gives "indo"
            // with id_ID.
            LanguageSetting language = languageList.get(position);
            String userLang = language.getUserLang();
            String sLang = language.getsLang();
            String sCountry = language.getsCountry();

            prefs.saveString("userLang", userLang);
            prefs.saveString("sLang", sLang);
            prefs.saveString("sCountry", sCountry);

            // The locale uses the values read back from preferences; en_US is used if either is
            // null.
            sLang = prefs.preferences.getString("sLang", "");
            sCountry = prefs.preferences.getString("sCountry", "");

            if (sLang != null && sCountry != null) {
                AppSupport.setLocale(new Locale(sLang, sCountry));

            } else {
                AppSupport.setLocale(new Locale("en", "US"));
            }
            // userLang is the key (e.g. "malay"), not the ISO code. The database, the user
            // tag and analytics all get this key.
            Task<Void> task = AppUtils.database()
                    .child("usersMetaData")
                    .child(AppUtils.currentUserId())
                    .child("userLang")
                    .setValue(userLang);
            // OnCompleteListener runs on success, failure and cancellation alike, so the caller
            // receives RESULT_OK with "result" = 1 and the user is tagged whatever the write's
            // outcome.
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Intent data = new Intent();
                    data.putExtra("result", 1);
                    // This must come before finish(), because the result is handed to the caller
                    // when the activity finishes.
                    setResult(Activity.RESULT_OK, data);
                    // tag the current user with the chosen language
                    String userId = AppUtils.currentUserId();
                    if (userId != null) {
                        AppEventsLogger.setUserID(userId);
                    }
                    Bundle properties = new Bundle();
                    properties.putString("language", userLang);
                    AppEventsLogger.updateUserProperties(properties, new LanguageActivityCallback(LanguageActivity.this));
                    FirebaseAnalytics.getInstance(LanguageActivity.this).setUserProperty("language", userLang);
                    finish();
                }
            }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    // Cancellation also fires the completion listener above, which has already
                    // called finish(); this call ends the screen as well.
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Failure likewise reaches the completion listener first, so the result is
                    // already set by the time this runs.
                    finish();
                }
            });
        }
    };
    public PreferencesStore prefs;
    public ArrayList<LanguageSetting> languageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.language_rv);

        toolbarTitle.setText(getString(R.string.choose_language));

        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation finishes without setResult, so the caller gets RESULT_CANCELED.
                LanguageActivity.this.finish();
            }
        });

        prefs = new PreferencesStore(getApplicationContext());
        prefs.preferences.getBoolean("firstStart", false);

        // Each entry pairs a flag drawable and display string with the key, language code and
        // country code saved on a tap; this order is the row order shown.
        LanguageSetting lan = new LanguageSetting(R.drawable.flag_malaysia, getString(R.string.language_malay), "malay","ms","MY");
        LanguageSetting lan2 = new LanguageSetting(R.drawable.flag_china, getString(R.string.language_mandarin), "mandarin","zh","CN");
        LanguageSetting lan3 = new LanguageSetting(R.drawable.flag_indo, getString(R.string.language_indo), "indo","id","ID");

        languageList = new ArrayList<>();
        languageList.add(lan);
        languageList.add(lan2);
        languageList.add(lan3);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        LanguageAdapter mAdapter = new LanguageAdapter(this, languageList, itemClickListener);
        recyclerView.setAdapter(mAdapter);
    }
}
