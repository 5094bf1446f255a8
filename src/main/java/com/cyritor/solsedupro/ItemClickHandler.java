/*
 * Handles a tap on a language row in LanguageChooserActivity by reading and writing that
 * activity's public fields. It hides the list behind the progress bar, saves the chosen language's
 * three values to preferences and switches the app locale. Online, it starts an anonymous Firebase
 * sign-in and sends the result to SignupCompleteListener. Offline, it restores the list and shows
 * an alert. In both cases it then tags the user with the language in both analytics services.
 */
package com.cyritor.solsedupro;

import android.os.Bundle;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import app.support.AppSupport;
import app.course.ui.LanguageAdapter;
import app.model.LanguageSetting;
import app.ui.AppUtils;
import app.ui.LanguageChooserCallback;
import app.ui.SignupCompleteListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;

public class ItemClickHandler implements LanguageAdapter.OnItemClickListener {
    /**
     * The handler is built in the activity's field initializer, before onCreate, so it reads the
     * list, preferences and views only at click time, after onCreate has set them.
     */
    public final LanguageChooserActivity activity;

    public ItemClickHandler(LanguageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        activity.recyclerView.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        // position indexes the list the adapter was built from, so row 1 gives "mandarin", "zh",
        // "CN" and the locale zh_CN.
        LanguageSetting language = activity.languageList.get(position);
        String userLang = language.getUserLang();
        String sLang = language.getsLang();
        String sCountry = language.getsCountry();


        activity.prefs.saveString("userLang", userLang);
        activity.prefs.saveString("sLang", sLang);
        activity.prefs.saveString("sCountry", sCountry);

        // The locale uses the values read back from preferences, not the locals; en_US is used if
        // either is null.
        sLang = activity.prefs.preferences.getString("sLang", "");
        sCountry = activity.prefs.preferences.getString("sCountry", "");

        if (sLang != null && sCountry != null) {
            AppSupport.setLocale(new Locale(sLang, sCountry));

        } else {
            AppSupport.setLocale(new Locale("en", "US"));
        }

        // Offline, no auth task starts and no listener receives userLang; the list comes back
        // and the alert is shown.
        if (AppUtils.isOnline(activity)) {
            // A signed-in anonymous user is reused; otherwise a new anonymous user is signed in.
            Task authTask = FirebaseAuth.getInstance().signInAnonymously();
            SignupCompleteListener completeListener = new SignupCompleteListener(this, userLang);
            authTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
        } else {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // A dialog cannot attach to a finishing activity's window, so the alert is skipped
            // then.
            if (!activity.isFinishing()) {
                AppUtils.showAlert(activity, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_error_outline_24px);
            }
        }
        // tag the current user with the chosen language
        String userId = AppUtils.currentUserId();
        if (userId != null) {
            AppEventsLogger.setUserID(userId);
        }
        Bundle properties = new Bundle();
        properties.putString("language", userLang);
        AppEventsLogger.updateUserProperties(properties, new LanguageChooserCallback(activity));
        FirebaseAnalytics.getInstance(activity).setUserProperty("language", userLang);
    }
}
