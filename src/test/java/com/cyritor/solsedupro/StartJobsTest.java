/*
 * Drives the start-up screens, the language pickers, the path chooser and the placement test
 * through Robolectric and checks where each one navigates and what it saves. Each test seeds its
 * state first: a signed-in user through the auth double, a JSON tree through
 * FirebaseDatabase.load, and flags in the default preferences file. Then it starts an activity,
 * clicks views and reads back preferences, database paths and the next started intent. The helpers
 * loadPlacement and answerTopCard build and play a placement test, and moduleRuleBounds checks the
 * score-to-modules rule directly.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.ui.AppUtils;
import app.ui.FillBlankFragment;
import app.ui.McqImageFragment;
import app.ui.McqWordFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs of issue 8: the start, guest start by language, change language, choose a path, the placement test. */
public class StartJobsTest extends JobTest {

    /**
     * Opens the same file that PreferenceManager's default preferences use (package name plus
     * "_preferences"), so the test reads and writes the values the screens keep there.
     */
    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Signs in a new user (anonymous or registered) and returns its uid. */
    static String signIn(boolean anonymous) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Installs the new user as the current one before its uid is read, so any screen started
        // afterwards sees this user as signed in.
        FirebaseAuth.setCurrentUser(auth.newUser(anonymous).getUser());
        return auth.getCurrentUser().getUid();
    }

    @Test
    public void startWithoutUserShowsTheButtonsThatOpenTheLanguageScreens() {
        SplashScreen splash = start(SplashScreen.class);
        assertTrue(splash.getStartedButton.isEnabled() && splash.alreadyHaveAccountButton.isEnabled());
        // Both alphas are at most 1, so their product is exactly 1 only when both buttons are
        // fully opaque.
        assertEquals(1f, splash.getStartedButton.getAlpha() * splash.alreadyHaveAccountButton.getAlpha(), 0);
        assertEquals("no", prefs().getString("installAfterReferral", null));

        splash.alreadyHaveAccountButton.performClick();
        ShadowActivity.IntentForResult language = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), language.intent.getComponent().getClassName());
        assertEquals(1, language.requestCode);
        // Feeds back the language screen's answer for request code 1 with result 1; after that the
        // splash must move on to sign-up.
        shadowOf(splash).receiveResult(language.intent, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        assertEquals(SignUpActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        // A fresh splash is needed because the first one has already navigated away.
        splash = start(SplashScreen.class);
        splash.getStartedButton.performClick();
        assertEquals(LanguageChooserActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void signedInUserIsRoutedAndTheirMetaDataKept() {
        String uid = signIn(true);
        // Seeds the user's metadata for this uid, so the splash can copy userLang, set and
        // modulesToUnlock into preferences, as the assertions below check.
        FirebaseDatabase.load("{\"usersMetaData\":{\"" + uid + "\":{\"userLang\":\"mandarin\",\"set\":\"set2\",\"modulesToUnlock\":3}}}");
        prefs().edit().putBoolean("ptStarted", true).putString("set", "set2").commit();
        Intent next = nextScreen(start(SplashScreen.class));
        assertEquals(PlacementTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("set2", next.getStringExtra("set"));
        assertEquals("mandarin", prefs().getString("userLang", null));
        assertEquals(3, prefs().getInt("modulesToUnlock", 0));

        // With ptStarted off and lessonMap on, the route switches to the lesson map and passes the
        // stored module count as an extra.
        prefs().edit().putBoolean("ptStarted", false).putBoolean("lessonMap", true).commit();
        next = nextScreen(start(SplashScreen.class));
        assertEquals(LessonMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("modulesToUnlock", 0));
        assertEquals("weeClass", next.getStringExtra("classId"));

        // With neither flag set, the user must still choose a path.
        prefs().edit().putBoolean("lessonMap", false).commit();
        assertEquals(ChoosePathActivity.class.getName(), nextScreen(start(SplashScreen.class)).getComponent().getClassName());

        // A registered (non-anonymous) user goes to MainActivity even with ptStarted set, so that
        // flag only routes anonymous users.
        signIn(false);
        prefs().edit().putBoolean("ptStarted", true).commit();
        assertEquals(MainActivity.class.getName(), nextScreen(start(SplashScreen.class)).getComponent().getClassName());
    }

    @Test
    public void offlineStartShowsTheNoInternetAlertOnly() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to anything that queries
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = start(SplashScreen.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert must be the only result: no next screen is started.
        assertNull(nextScreen(splash));
    }

    @Test
    public void offlineLanguagePickShowsTheListAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LanguageChooserActivity chooser = start(LanguageChooserActivity.class);
        // Clicking a row while offline must leave the list visible and the progress bar hidden, so
        // the user can pick again.
        chooser.recyclerView.getChildAt(2).performClick();
        idle();
        assertEquals(View.VISIBLE, chooser.recyclerView.getVisibility());
        assertEquals(View.GONE, chooser.progressBar.getVisibility());
    }

    @Test
    public void guestPicksALanguageAndStartsAnonymously() {
        LanguageChooserActivity chooser = start(LanguageChooserActivity.class);
        // Row 2 must give the "indo" language, the id/ID locale, an anonymous user and a database
        // record that mirrors the stored set.
        chooser.recyclerView.getChildAt(2).performClick();
        idle();
        assertEquals("indo", prefs().getString("userLang", null));
        assertEquals("id", prefs().getString("sLang", null));
        assertEquals("ID", prefs().getString("sCountry", null));
        assertEquals(new Locale("id", "ID"), Locale.getDefault());
        String uid = AppUtils.currentUserId();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals(prefs().getString("set", null), db("usersMetaData/" + uid + "/set"));
        assertEquals("indo", db("usersMetaData/" + uid + "/userLang"));
        assertEquals(ChoosePathActivity.class.getName(), nextScreen(chooser).getComponent().getClassName());
    }

    @Test
    public void changingLanguageSavesItAndReturnsTheResult() {
        String uid = signIn(true);
        PlacementTestActivity placement = start(PlacementTestActivity.class);
        shadowOf(placement).clickMenuItem(R.id.nav_language);
        ShadowActivity.IntentForResult request = shadowOf(placement).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // Starts the language screen with the exact intent the placement test sent, so the result
        // goes back through request code 1.
        LanguageActivity language = start(LanguageActivity.class, request.intent);
        ((ViewGroup) language.findViewById(R.id.language_rv)).getChildAt(1).performClick();
        idle();
        assertEquals("mandarin", prefs().getString("userLang", null));
        assertEquals("zh", prefs().getString("sLang", null));
        assertEquals("mandarin", db("usersMetaData/" + uid + "/userLang"));
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
        assertEquals(1, shadowOf(language).getResultIntent().getIntExtra("result", 0));
        assertTrue(language.isFinishing());
    }

    @Test
    public void choosingAPathOpensTheLessonMapOrThePlacementTest() {
        prefs().edit().putString("set", "set2").commit();
        ChoosePathActivity choose = start(ChoosePathActivity.class);
        // The basics card sets lessonMap and clears ptStarted; the placement card below does the
        // reverse, so only one route flag is ever set.
        choose.basicsCard.performClick();
        Intent map = nextScreen(choose);
        assertEquals(LessonMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("weeClass", map.getStringExtra("classId"));
        assertEquals("wee", map.getStringExtra("classIdentity"));
        assertTrue(prefs().getBoolean("lessonMap", false));
        assertFalse(prefs().getBoolean("ptStarted", true));

        choose.placementTestCard.performClick();
        Intent test = nextScreen(choose);
        assertEquals(PlacementTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("set2", test.getStringExtra("set"));
        assertTrue(prefs().getBoolean("ptStarted", false));
        assertFalse(prefs().getBoolean("lessonMap", true));
    }

    /** 15 cards of score 2 each; the ids listed are already answered with 1.0. */
    static void loadPlacement(String uid, int answered) {
        // Builds two JSON object bodies: fifteen cards c1..c15, each with cardScorePt 2, and a
        // score of 1.0 for c1..c<answered>. The entry with i == 1 gets no leading comma, so
        // answered = 0 leaves the scores object empty.
        StringBuilder cards = new StringBuilder(), scores = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            cards.append(i > 1 ? "," : "").append("\"c").append(i).append("\":{\"cardId\":\"c").append(i)
                    .append("\",\"cardImage\":\"https://img.example/").append(i).append(".png\",\"cardTitleMain\":\"Saya makan nasi ").append(i)
                    .append("\",\"cardTitleEnglish\":\"I eat the rice\",\"wordListType\":\"s\",\"cardScorePt\":2}");
            if (i <= answered) scores.append(i > 1 ? "," : "").append("\"c").append(i).append("\":1.0");
        }
        FirebaseDatabase.load("{\"placementTest\":{\"malay\":{\"weeClass\":{\"set1\":{\"cards\":{" + cards + "}}}}},"
                + "\"scores\":{\"" + uid + "\":{\"weeClass\":{\"placementTest\":{" + scores + "}}}}}");
    }

    /** Answers the card on top correctly, then continues to the next one. */
    static void answerTopCard(PlacementTestActivity test) {
        Fragment top = test.getFragmentManager().findFragmentById(R.id.container);
        // Cards sit on top of each other in one container, so the top card must take clicks and
        // paint a background to hide the ones below.
        assertTrue(top.getView().isClickable() && top.getView().getBackground() != null); // covers the cards below
        Button check;
        if (top instanceof FillBlankFragment) {
            FillBlankFragment f = (FillBlankFragment) top;
            // In full mode, or when there is no blank word, the whole answer text is typed;
            // otherwise only the blank word is typed.
            f.inputField.setText("full".equals(f.mode) || f.blankWord == null ? f.answerText : f.blankWord);
            check = f.checkButton;
        } else if (top instanceof McqWordFragment) {
            McqWordFragment f = (McqWordFragment) top;
            // Check stays disabled until an option is picked, so the loop must click the matching
            // option first.
            assertFalse(f.checkButton.isEnabled());
            for (Button b : new Button[]{f.optionOneButton, f.optionTwoButton, f.optionThreeButton}) {
                // Matches the option text against answer, ignoring case, or against sentence when
                // answer is null.
                if (b.getText().toString().equalsIgnoreCase(f.answer != null ? f.answer : f.sentence)) b.performClick();
            }
            check = f.checkButton;
        } else {
            McqImageFragment f = (McqImageFragment) top;
            assertFalse(f.checkButton.isEnabled());
            for (ImageButton b : new ImageButton[]{f.option1Button, f.option2Button, f.option3Button}) {
                // Image options carry their answer in the content description, which must equal
                // correctAnswer.
                if (b.getContentDescription().toString().equals(f.correctAnswer)) b.performClick();
            }
            check = f.checkButton;
        }
        // The first click checks the answer and the second moves on to the next card; idling after
        // each lets the queued work run before the next step.
        check.performClick();
        idle();
        check.performClick();
        idle();
    }

    @Test
    public void placementTestSkipsAnsweredCardsScoresEachAndUnlocksModules() {
        // Gives every media source a default media info, so the shadow player accepts whatever
        // audio the cards load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        String uid = signIn(true);
        loadPlacement(uid, 11);
        prefs().edit().putBoolean("ptStarted", true).putString("set", "set1").commit();
        PlacementTestActivity test = start(PlacementTestActivity.class);
        // Eleven of the fifteen cards are already answered, so only the 4 unanswered ones are
        // stacked.
        assertEquals(4, test.getFragmentManager().getBackStackEntryCount());
        for (int i = 0; i < 4; i++) answerTopCard(test);
        Map<?, ?> scores = (Map<?, ?>) db("scores/" + uid + "/weeClass/placementTest");
        assertEquals(15, scores.size());
        // Earlier answers keep their stored 1.0, and each newly answered card is saved with its
        // card score of 2.
        for (int i = 1; i <= 15; i++) assertEquals(i <= 11 ? 1.0 : 2.0, ((Number) scores.get("c" + i)).doubleValue(), 0);
        // 11 x 1.0 + 4 x 2.0 = 19: 3 modules
        assertTrue(test.unlockMessage.getText().toString().endsWith("3 Modules."));

        test.lessonMapButton.performClick();
        idle();
        assertEquals(3, prefs().getInt("modulesToUnlock", 0));
        // The module count is also written to the user's metadata, where the database double hands
        // it back as a long.
        assertEquals(3L, db("usersMetaData/" + uid + "/modulesToUnlock"));
        Intent map = nextScreen(test);
        assertEquals(LessonMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("weeClass", map.getStringExtra("classId"));
    }

    @Test
    public void fifteenAnswersShowTheResultWithoutCards() {
        String uid = signIn(true);
        loadPlacement(uid, 15);
        prefs().edit().putBoolean("ptStarted", true).putString("set", "set1").commit();
        PlacementTestActivity test = start(PlacementTestActivity.class);
        // All fifteen cards are answered, so no card is stacked and the result shows at once: 15 ×
        // 1.0 = 15 falls in the 3-module band.
        assertEquals(0, test.getFragmentManager().getBackStackEntryCount());
        assertTrue(test.unlockMessage.getText().toString().endsWith("3 Modules."));
    }

    @Test
    public void imageCardsBuiltFromOneSharedImageListEachOfferTheirOwnImage() {
        PlacementTestActivity test = start(PlacementTestActivity.class);
        // The same list object goes to all three cards, so anything one card does to it is visible
        // to the next, and each card must still show three different images.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        for (String image : new String[]{"a", "b", "c"}) {
            Bundle bundle = new Bundle();
            bundle.putString("cardId", image);
            bundle.putString("cardImageUrl", image);
            bundle.putStringArrayList("imageUrlList", images);
            McqImageFragment card = new McqImageFragment();
            card.setArguments(bundle);
            test.getFragmentManager().beginTransaction().add(R.id.container, card).commitNow();
            assertEquals(3, new HashSet<>(Arrays.asList(card.option1Button.getContentDescription(),
                    card.option2Button.getContentDescription(), card.option3Button.getContentDescription())).size());
        }
    }

    @Test
    public void moduleRuleBounds() {
        // The activity is only constructed and no lifecycle runs, since only modulesForScore is
        // called.
        PlacementTestActivity test = Robolectric.buildActivity(PlacementTestActivity.class).get();
        // The pairs pin the band edges: up to 6 gives 1, 6.5 to 10 gives 2, 10.5 to 21 gives 3,
        // and 21.5 gives 4.
        int[] expected = {1, 1, 2, 2, 3, 3, 4};
        double[] scores = {0, 6, 6.5, 10, 10.5, 21, 21.5};
        for (int i = 0; i < scores.length; i++) assertEquals(expected[i], test.modulesForScore(scores[i]));
    }
}
