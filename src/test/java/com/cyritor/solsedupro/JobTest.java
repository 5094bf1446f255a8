/*
 * Base of the job tests, run under Robolectric. Before each test it empties the database, auth,
 * analytics and the recorded billing purchase. Its helpers start an activity through its whole
 * lifecycle, run the main looper, take the next started intent and read a database path. Subclass
 * @Before methods run after resetStandIns, so they sign in on an emptied state.
 */
package com.cyritor.solsedupro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the job tests: empty stand-ins, a started screen, the main looper run on. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    @Before
    public void resetStandIns() {
        // A null tree empties the database, and a null purchase and signature leave billing with
        // nothing to return.
        FirebaseDatabase.load(null);
        FirebaseAuth.reset();
        FirebaseAnalytics.reset();
        com.android.billingclient.api.BillingClient.recordTestPurchase(null, null);
    }

    /** Lets posted work, listeners and timers run. */
    public static void idle() {
        // Advances the simulated clock ten seconds, running every post due in that window; work
        // scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Runs create, start, resume and visible, then idles, so listeners registered during start-up
     * have delivered before the activity is returned.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity (or the application) started, or null. */
    public static Intent nextScreen(Activity activity) {
        // The activity's own starts are checked first, then the application's; each read removes
        // the intent it returns.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Object db(String path) {
        return FirebaseDatabase.read(path);
    }
}
