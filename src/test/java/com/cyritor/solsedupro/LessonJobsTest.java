/*
 * Tests a lesson's path: the lesson map opens FirebaseContentChecker, which seeds score records.
 * It then opens LessonVideoActivity when the lesson has a video and YouTube is installed,
 * otherwise ExcerciseActivityOffline directly. Answers there write card, lesson and module scores
 * under scores/<uid>/weeClass. load builds the content and score tree for the signed-in user,
 * answer plays the top card as a learner who knows it, and mine and num read the results back. The
 * tests first run the full path, then fix single rules: card picking, score arithmetic, the
 * seventy-percent finish and the audio, speech and permission handling of ExcerciseActivityOffline
 * and ExerciseActivityOfflineNew.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.ui.FillInBlanksFragment;
import app.ui.ImageMcqFragment;
import app.ui.McqFragment;
import app.ui.ReadModeFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Issue 12: a wee/bee lesson from the lesson map through the content check, the video and the exercises to its saved score. */
public class LessonJobsTest extends JobTest {
    /**
     * Set by signIn from the signed-in user; load and mine build their paths from it.
     */
    String uid;

    @Before
    public void signIn() {
        // Every sound, recording and card audio "plays" for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The microphone is granted so recording starts without a permission request;
        // readModePlaysTheCardsAudioAndAsksForTheMicrophone denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FirebaseAuth.addUser("learner@example.com", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("learner@example.com", "secret1");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * One card entry keyed by its id; cardTitleMain is "m_" plus the English. An empty image means
     * the card has no picture and an empty audio address means its text is spoken. An English text
     * with an apostrophe would break the JSON once quotes are swapped.
     */
    static String card(String id, String lesson, String english, String image, String audio) {
        return "'" + id + "':{'cardId':'" + id + "','lessonId':'" + lesson + "','cardTitleEnglish':'" + english + "','cardTitleMain':'m_" + english
                + "','cardTitleDirect':'','cardTitleExtra':'','cardImage':'" + image + "','cardAudioUrl':'" + audio + "'}";
    }

    /**
     * Score record; Java prints the doubles, so 0 becomes 0.0 and 0.6 stays 0.6, and the mistake
     * count always starts at 0.
     */
    static String score(double total, double rm, double fib, double mcq) {
        return "{'cardScore':" + total + ",'cardScoreRm':" + rm + ",'cardScoreFib':" + fib + ",'cardScoreMcq':" + mcq + ",'noOfMistakes':0}";
    }

    /**
     * c1 to c3 belong to wee_l1 and x9 to wee_l2; several tests rewrite x9 and wee_l2 to turn it
     * into a fourth wee_l1 card, c4.
     */
    static final String LESSON_CARDS = card("c1", "wee_l1", "hello", "i1", "") + "," + card("c2", "wee_l1", "good bye", "i2", "") + ","
            + card("c3", "wee_l1", "thanks", "i3", "") + "," + card("x9", "wee_l2", "name", "i9", "");

    /** Loads the database: the lesson's cards, then the user's scores and anything else given (single quotes for double). */
    void load(String cards, String scores, String more) {
        // The pieces are joined first and the single quotes swapped afterwards. An empty scores
        // gives the user an empty weeClass object, and a non-empty more adds further top-level
        // keys beside contentOnline and scores.
        FirebaseDatabase.load(("{'contentOnline':{'malay':{'weeClass':{'cards':{" + cards + "}}}},'scores':{'" + uid + "':{'weeClass':{" + scores + "}}}"
                + (more.isEmpty() ? "" : "," + more) + "}").replace('\'', '"'));
    }

    Object mine(String path) {
        return db("scores/" + uid + "/weeClass/" + path);
    }

    /**
     * The database returns whole numbers as Long and fractions as Double, so scores are compared
     * as doubles.
     */
    static double num(Object value) {
        return ((Number) value).doubleValue();
    }

    /**
     * Collects every view with the id in tree order, parent before children, so the first entry is
     * the first lesson's button.
     */
    static void views(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Opens the wee lesson map and taps the first lesson's start button; gives the screen it opens. */
    static Intent tapFirstLesson() {
        LessonMapActivity map = start(LessonMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), LessonMapActivity.class)
                .putExtra("classId", "weeClass").putExtra("classIdentity", "wee"));
        List<View> startButtons = new ArrayList<>();
        views(map.getWindow().getDecorView(), R.id.lessonStartButton, startButtons);
        startButtons.get(0).performClick();
        // start has already idled, so the tap's start is available at once.
        return nextScreen(map);
    }

    /**
     * Every lesson intent puts the lesson in module wee_m1 with lessonCount 2, which is why module
     * scores and times in these tests are halved. It also sets index 1, word list type "s" and no
     * video.
     */
    static Intent lesson(Class<? extends Activity> screen, String lessonId, int cardsCount) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("lessonId", lessonId).putExtra("moduleId", "wee_m1")
                .putExtra("classId", "weeClass").putExtra("cardsCount", cardsCount).putExtra("lessonCount", 2).putExtra("index", 1)
                .putExtra("wordListType", "s").putExtra("lessonVideo", "");
    }

    /**
     * Registers a launcher activity for the YouTube package, so the content check finds the app
     * installed and can route to the video screen.
     */
    static void installYoutube() {
        ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.app.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(youtube);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(youtube, launcher);
    }

    /**
     * The fragment in the container is the card the learner currently sees.
     */
    static Fragment top(Activity exercise) {
        return exercise.getFragmentManager().findFragmentById(R.id.container);
    }

    static String shown(Button option) {
        return option.getText().toString();
    }

    /** Answers the card on top rightly, as a learner who knows the answer, and moves on to the next. */
    static void answer(Fragment card) {
        // A card above 0.30 moves on with one Continue tap. At 0.30 or below, Continue requires a
        // listen and a recording first.
        if (card instanceof ReadModeFragment) {
            ReadModeFragment read = (ReadModeFragment) card;
            if (read.cardScore <= 0.30) {
                read.listenButton.performClick();
                read.recordButton.performClick();
                read.nextButton.performClick(); // stops the recording and plays it back
            }
            read.nextButton.performClick();
        } else if (card instanceof McqFragment) {
            McqFragment mcq = (McqFragment) card;
            // correctWord is used when set, otherwise englishWord; options are matched ignoring
            // case, and when none matches no option is picked.
            String right = mcq.correctWord != null ? mcq.correctWord : mcq.englishWord;
            for (Button option : new Button[] {mcq.mcqOption1, mcq.mcqOption2, mcq.mcqOption3}) {
                if (shown(option).equalsIgnoreCase(right)) {
                    option.performClick();
                    break;
                }
            }
            mcq.nextButton.performClick();
        } else if (card instanceof FillInBlanksFragment) {
            FillInBlanksFragment fib = (FillInBlanksFragment) card;
            // The extra hint must stay hidden before any attempt at the blank.
            assertFalse(fib.extraHintView.isShown());
            // The first tap checks the answer and the second continues;
            // eachExerciseScoresAsItsCardSays shows nothing is saved until the second.
            fib.answerInput.setText(fib.answer != null ? fib.answer : fib.english);
            fib.nextButton.performClick();
            fib.nextButton.performClick();
        } else {
            ImageMcqFragment image = (ImageMcqFragment) card;
            for (ImageButton option : new ImageButton[] {image.option1Button, image.option2Button, image.option3Button}) {
                // The right picture is the option whose content description equals the card id;
                // only that one is clicked.
                if (image.cardId.contentEquals(option.getContentDescription())) option.performClick();
            }
            image.checkButton.performClick();
        }
        // Lets the score writes and the next card's set-up finish before the caller reads them.
        idle();
    }

    static boolean logged(String name) {
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.events) if (event.name.equals(name)) return true;
        return false;
    }

    // ---- the jobs ----

    @Test
    public void contentCheckFromTheMapSeedsTheLessonsScoresAndOpensTheExercise() {
        // The user has no scores, so the check must create the module, lesson and card records.
        load(LESSON_CARDS, "", "");
        FirebaseContentChecker checker = start(FirebaseContentChecker.class, tapFirstLesson());
        assertEquals(Map.of("moduleScore", 0L), mine("modules/wee_m1"));
        // The lesson record starts unlocked at score 0 and time 0, with index 1 taken from the
        // intent.
        assertEquals(Map.of("lessonScore", 0L, "status", "unlocked", "userTime", 0L, "index", 1L), mine("lessons/wee_m1/wee_l1"));
        Map<?, ?> cards = (Map<?, ?>) mine("cards/wee_l1");
        assertEquals(Set.of("c1", "c2", "c3"), cards.keySet());
        assertEquals(Map.of("cardScore", 0L, "cardScoreRm", 0L, "cardScoreFib", 0L, "cardScoreMcq", 0L, "noOfMistakes", 0L), cards.get("c2"));
        // Only wee_l1's cards are seeded; x9 of wee_l2 gets no record.
        assertNull(mine("cards/wee_l2"));

        // Without the YouTube app the exercise opens at once, with the lesson's extras.
        Intent exercise = nextScreen(checker);
        assertEquals(ExcerciseActivityOffline.class.getName(), exercise.getComponent().getClassName());
        assertEquals("wee_l1", exercise.getStringExtra("lessonId"));
        assertEquals(3, exercise.getIntExtra("cardsCount", 0));
        assertEquals(2, exercise.getIntExtra("lessonCount", 0));
        assertEquals("", exercise.getStringExtra("lessonVideo"));
        // The check finishes once it has handed over.
        assertTrue(checker.isFinishing());
    }

    @Test
    public void lessonVideoCuesTheLessonsVideoAndSkipGoesOnToTheExercise() {
        installYoutube();
        // The video's description is HTML; the screen shows it as plain text, "Say hello".
        load(LESSON_CARDS, "", "'globals':{'youtube_key':'KEY'},'lessonVideos':{'malay':{'weeClass':{'wee_l1':{'lessonTitle':'Hello',"
                + "'lessonDesc':'<b>Say hello</b>','lessonVideo':'vid123'}}}}");
        FirebaseContentChecker checker = start(FirebaseContentChecker.class, lesson(FirebaseContentChecker.class, "wee_l1", 3));
        Intent video = nextScreen(checker);
        assertEquals(LessonVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vid123", video.getStringExtra("lessonVideo"));

        LessonVideoActivity screen = start(LessonVideoActivity.class, video);
        // The player is cued with the lesson's video id.
        assertEquals("vid123", screen.youtubePlayer.player.lastVideoId);
        assertEquals(View.VISIBLE, screen.youtubePlayer.getVisibility());
        assertEquals("Say hello", screen.lessonDescText.getText().toString());

        screen.skipButton.performClick();
        Intent exercise = nextScreen(screen);
        assertEquals(ExcerciseActivityOffline.class.getName(), exercise.getComponent().getClassName());
        // The exercise receives the video id, which makes its YouTube button visible.
        assertEquals("vid123", exercise.getStringExtra("lessonVideo"));
        assertEquals("wee_l1", exercise.getStringExtra("lessonId"));
        assertEquals(1, exercise.getIntExtra("index", 0));
        assertTrue(screen.isFinishing());
        assertEquals(View.VISIBLE, start(ExcerciseActivityOffline.class, exercise).youtubeButton.getVisibility());
    }

    @Test
    public void lessonRunsFromTheMapTapToItsSavedScore() {
        String known = score(0.6, 0.6, 0.6, 0.6);
        // All three cards are known at 0.6, above the 0.30 read-mode threshold.
        load(LESSON_CARDS, "'cards':{'wee_l1':{'c1':" + known + ",'c2':" + known + ",'c3':" + known + "}}", "");
        FirebaseContentChecker checker = start(FirebaseContentChecker.class, tapFirstLesson());
        ExcerciseActivityOffline exercise = start(ExcerciseActivityOffline.class, nextScreen(checker));

        // Three read-mode cards, then the three exercises, each answered rightly.
        assertEquals(6, exercise.getFragmentManager().getBackStackEntryCount());
        assertEquals(exercise.findViewById(R.id.exe_mode_rv).getHeight(), top(exercise).getView().getHeight()); // covers the card list
        // Each answer consumes the top card; after six the container is empty.
        for (int card = 0; card < 6; card++) answer(top(exercise));
        assertNull(top(exercise));

        // Each card gained a third in read mode and a third in its exercise: (0.9333 + 0.9333 + 0.6) / 3.
        double cardScore = (0.6 + 1 / 3.0 + 0.6 + 1 / 3.0 + 0.6) / 3;
        for (String id : new String[] {"c1", "c2", "c3"}) {
            assertEquals(cardScore, num(((Map<?, ?>) mine("cards/wee_l1/" + id)).get("cardScore")), 1e-9);
        }
        Map<?, ?> record = (Map<?, ?>) mine("lessons/wee_m1/wee_l1");
        // Three equal cards give a lesson score of 0.8222, their mean.
        assertEquals(cardScore, num(record.get("lessonScore")), 1e-9);
        assertEquals("unlocked", record.get("status"));
        assertEquals(1L, record.get("index"));
        assertTrue(record.get("userTime") instanceof Long);
        Map<?, ?> module = (Map<?, ?>) mine("modules/wee_m1");
        // The module averages over lessonCount 2 and lesson 2 has nothing yet: 0.8222 / 2 =
        // 0.4111, and the time is halved likewise.
        assertEquals(cardScore / 2, num(module.get("moduleScore")), 1e-9);
        assertEquals((Long) record.get("userTime") / 2, module.get("module_time"));
        // 0.8222 shown as a percentage is 82.
        assertEquals(82, exercise.lessonProgress.getProgress());

        exercise.finishButton.performClick();
        assertTrue(exercise.isFinishing());
        assertTrue(logged("weeClass_lesson_completed"));
        // The lesson map, still listening, unlocks the next lesson at 70 % or more.
        idle();
        assertEquals("unlocked", ((Map<?, ?>) mine("lessons/wee_m1/wee_l2")).get("status"));
    }

    @Test
    public void otherExerciseScreenSpeaksRecordsAndSavesTheScoreByItsIntent() {
        String zero = score(0, 0, 0, 0);
        // All three cards start at zero and the lesson record exists, so the screen loads straight
        // into recall mode.
        load(card("c1", "wee_l1", "hello", "i1", "") + "," + card("c2", "wee_l1", "goodbye", "i2", "") + "," + card("c3", "wee_l1", "thanks", "i3", ""),
                "'lessons':{'wee_m1':{'wee_l1':{'lessonScore':0,'status':'unlocked','userTime':0,'index':1}}},'cards':{'wee_l1':{'c1':" + zero + ",'c2':"
                        + zero + ",'c3':" + zero + "}}", "");
        ExerciseActivityOfflineNew screen = start(ExerciseActivityOfflineNew.class, lesson(ExerciseActivityOfflineNew.class, "wee_l1", 3));

        // A round: each card in recall mode (listen, record, hear it back), then each as a question.
        for (int card = 0; card < 3; card++) {
            assertEquals("rm", screen.viewMode);
            screen.listenButton.performClick();
            // The speech engine's start-up callback is fired by hand with SUCCESS, since speaking
            // waits for it.
            shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            idle();
            assertEquals(screen.englishTitle, shadowOf(screen.tts).getLastSpokenText());
            // The first tap starts recording and the second stops it, which enables check.
            screen.recordButton.performClick();
            screen.recordButton.performClick();
            assertTrue(screen.checkButton.isEnabled());
            screen.checkButton.performClick();
            idle();
        }
        // After the three recall rounds the screen asks a multiple-choice question.
        assertEquals("mcqBtn", screen.viewMode);
        String cardId = screen.currentCardId;
        for (Button option : new Button[] {screen.option1Button, screen.option2Button, screen.option3Button}) {
            if (shown(option).equals(screen.englishTitle)) {
                option.performClick();
                break;
            }
        }
        idle();
        Map<?, ?> saved = (Map<?, ?>) mine("cards/wee_l1/" + cardId);
        // One right first pick adds 1/3 to mcq. The card's total (0 + 0 + 1/3) / 3 = 1/9 shows the
        // recall rounds left cardScoreRm at 0. The lesson is 1/9 over three cards = 1/27, and the
        // module is 1/27 over two lessons = 1/54.
        assertEquals(1 / 3.0, num(saved.get("cardScoreMcq")), 1e-9);
        assertEquals(1 / 9.0, num(saved.get("cardScore")), 1e-9);
        Map<?, ?> record = (Map<?, ?>) mine("lessons/wee_m1/wee_l1");
        assertEquals(1 / 27.0, num(record.get("lessonScore")), 1e-9);
        assertEquals(1 / 54.0, num(((Map<?, ?>) mine("modules/wee_m1")).get("moduleScore")), 1e-9);
    }

    // ---- the rules ----

    @Test
    public void contentCheckKeepsRecordsOpensTheVideoOnlyWhereThereIsOneAndStopsWithoutCards() {
        installYoutube();
        // Lesson 2 already has a record at 0.5 and one card, x9.
        load(LESSON_CARDS, "'lessons':{'wee_m1':{'wee_l2':{'lessonScore':0.5,'status':'unlocked','userTime':9,'index':2}}}", "");
        // Lesson 2 has a record and a card but no video: its record stays and the exercise opens.
        FirebaseContentChecker checker = start(FirebaseContentChecker.class, lesson(FirebaseContentChecker.class, "wee_l2", 1));
        // The existing record is not overwritten by the seeding.
        assertEquals(0.5, num(((Map<?, ?>) mine("lessons/wee_m1/wee_l2")).get("lessonScore")), 0);
        assertNotNull(mine("cards/wee_l2/x9"));
        assertEquals(ExcerciseActivityOffline.class.getName(), nextScreen(checker).getComponent().getClassName());

        // A lesson without cards seeds none and closes the check.
        checker = start(FirebaseContentChecker.class, lesson(FirebaseContentChecker.class, "wee_l7", 1));
        assertNull(mine("cards/wee_l7"));
        assertNull(nextScreen(checker));
        assertTrue(checker.isFinishing());
    }

    @Test
    public void contentCheckGoesOnWhenTheModuleScoreCannotBeRead() {
        load(LESSON_CARDS, "", "");
        // Reads under the user's modules path are refused.
        FirebaseDatabase.deny("scores/" + uid + "/weeClass/modules");
        FirebaseContentChecker checker = start(FirebaseContentChecker.class, lesson(FirebaseContentChecker.class, "wee_l1", 3));
        assertEquals(ExcerciseActivityOffline.class.getName(), nextScreen(checker).getComponent().getClassName());
    }

    @Test
    public void picksTheThreeLowestCardsEachWithItsWeakerExercise() {
        // Four wee_l1 cards: c1 at 0.9 is left out and c2 (0.1), c3 (0.2) and c4 (0.3) are the
        // three lowest. Each gets the exercise where it is weaker: c2 has mcq 0.1 below fib 0.5,
        // c3 has fib 0.1 below mcq 0.5 and c4 has mcq 0.2 below fib 0.6. c4 has no picture.
        load(LESSON_CARDS.replace("x9", "c4").replace("wee_l2", "wee_l1").replace("'i9'", "''"),
                "'cards':{'wee_l1':{'c1':" + score(0.9, 0.9, 0.9, 0.9) + ",'c2':" + score(0.1, 0, 0.5, 0.1) + ",'c3':" + score(0.2, 0, 0.1, 0.5)
                        + ",'c4':" + score(0.3, 0, 0.6, 0.2) + "}}", "");
        ExcerciseActivityOffline exercise = start(ExcerciseActivityOffline.class, lesson(ExcerciseActivityOffline.class, "wee_l1", 4));

        List<String> picked = new ArrayList<>();
        List<Class<?>> kinds = new ArrayList<>();
        // getFragments lists the added fragments in order, so picks and kinds come out lowest
        // score first.
        for (Fragment card : exercise.getFragmentManager().getFragments()) {
            if (card instanceof ReadModeFragment) picked.add(((ReadModeFragment) card).cardId);
            else kinds.add(card.getClass());
        }
        assertEquals(List.of("c2", "c3", "c4"), picked);
        assertEquals(List.of(McqFragment.class, FillInBlanksFragment.class, McqFragment.class), kinds);
    }

    @Test
    public void eachExerciseScoresAsItsCardSays() {
        // c1 and c3 get multiple choice (mcq below fib), c2 fill in the blank; c3 has no picture, so no picture question.
        load(card("c1", "wee_l1", "hello", "i1", "") + "," + card("c2", "wee_l1", "thanks", "i2", "") + "," + card("c3", "wee_l1", "bye", "", ""),
                "'cards':{'wee_l1':{'c1':" + score(0.01, 0, 0.1, 0) + ",'c2':" + score(0.02, 0, 0, 0.1) + ",'c3':" + score(0.03, 0, 0.2, 0.1) + "}}", "");
        ExcerciseActivityOffline exercise = start(ExcerciseActivityOffline.class, lesson(ExcerciseActivityOffline.class, "wee_l1", 3));

        // Read mode (c3 on top): Continue needs a listen and a recording; without audio the text is spoken; then a third is saved.
        ReadModeFragment read = (ReadModeFragment) top(exercise);
        assertEquals("c3", read.cardId);
        // Continue before listening and recording shows the audio error dialog and the card stays
        // on top.
        read.nextButton.performClick();
        assertEquals(exercise.getString(R.string.audio_play_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(read, top(exercise));
        answer(read);
        // c3 has no audio address, so its English is spoken.
        assertEquals("bye", shadowOf(read.tts).getLastSpokenText());
        // Read mode adds a third to cardScoreRm, from 0 to 1/3.
        assertEquals(1 / 3.0, num(((Map<?, ?>) mine("cards/wee_l1/c3")).get("cardScoreRm")), 1e-9);
        answer(top(exercise));
        answer(top(exercise));

        // Multiple choice on c3, one wrong pick first: (1 - 1/3) / 3 is added to mcq and the mistake counted.
        McqFragment mcq = (McqFragment) top(exercise);
        assertEquals("c3", mcq.cardId);
        for (Button option : new Button[] {mcq.mcqOption1, mcq.mcqOption2, mcq.mcqOption3}) {
            if (!shown(option).equalsIgnoreCase("bye")) {
                option.performClick();
                break;
            }
        }
        // After a wrong pick, Next stays disabled until the right option is chosen.
        assertFalse(mcq.nextButton.isEnabled());
        answer(mcq);
        Map<?, ?> saved = (Map<?, ?>) mine("cards/wee_l1/c3");
        // One wrong pick in three options: 0.1 + (1 - 1/3) / 3 = 0.1 + 2/9. The total averages rm
        // 1/3, fib 0.2 and that mcq value.
        assertEquals(0.1 + 2 / 9.0, num(saved.get("cardScoreMcq")), 1e-9);
        assertEquals(1L, saved.get("noOfMistakes"));
        assertEquals((1 / 3.0 + 0.2 + 0.1 + 2 / 9.0) / 3, num(saved.get("cardScore")), 1e-9);

        // Fill in the blank on c2, one wrong try on "thanks": nothing is saved until Continue, then (1 - 1/6) / 3 is added to fib.
        FillInBlanksFragment fib = (FillInBlanksFragment) top(exercise);
        assertEquals("c2", fib.cardId);
        // The first check with "tanks" is counted as a mistake, and the second check with "thanks"
        // is right.
        fib.answerInput.setText("tanks");
        fib.nextButton.performClick();
        fib.answerInput.setText("thanks");
        fib.nextButton.performClick();
        idle();
        assertEquals(0L, ((Map<?, ?>) mine("cards/wee_l1/c2")).get("noOfMistakes"));
        fib.nextButton.performClick();
        idle();
        saved = (Map<?, ?>) mine("cards/wee_l1/c2");
        // One wrong try: (1 - 1/6) / 3 = 5/18, added to fib 0, with the mistake saved only now.
        assertEquals(5 / 18.0, num(saved.get("cardScoreFib")), 1e-9);
        assertEquals(1L, saved.get("noOfMistakes"));
        // The next card, c1, is a multiple-choice question.
        assertTrue(top(exercise) instanceof McqFragment);
    }

    @Test
    public void pictureQuestionCountsWrongPicksAndSavesItsMcqScore() {
        String weakMcq = score(0, 0, 0.5, 0);
        // c1 to c3 are weak in mcq (0 below fib 0.5) and c4 is strong, so three multiple-choice
        // cards are picked and one of them may become a picture question.
        load(LESSON_CARDS.replace("x9", "c4").replace("wee_l2", "wee_l1"),
                "'cards':{'wee_l1':{'c1':" + weakMcq + ",'c2':" + weakMcq + ",'c3':" + weakMcq + ",'c4':" + score(0.9, 0.9, 0.9, 0.9) + "}}", "");
        // The picture question is drawn by chance among the multiple-choice ones: open the lesson until one comes.
        ImageMcqFragment picture = null;
        // Each try starts a new exercise screen; up to 20 tries are made before the assertion
        // below gives up.
        for (int tries = 0; picture == null && tries < 20; tries++) {
            ExcerciseActivityOffline exercise = start(ExcerciseActivityOffline.class, lesson(ExcerciseActivityOffline.class, "wee_l1", 4));
            picture = (ImageMcqFragment) exercise.getFragmentManager().findFragmentByTag("imageMcqFragment");
        }
        assertNotNull(picture);
        ImageButton wrong = null;
        for (ImageButton option : new ImageButton[] {picture.option1Button, picture.option2Button, picture.option3Button}) {
            // All three picture options are visible; wrong ends as the last option that is not the
            // card's picture.
            assertEquals(View.VISIBLE, option.getVisibility());
            if (!picture.cardId.contentEquals(option.getContentDescription())) wrong = option;
        }
        wrong.performClick();
        // A wrong picture is disabled once picked, and check stays disabled until the right one is
        // picked.
        assertFalse(wrong.isEnabled());
        assertFalse(picture.checkButton.isEnabled());
        String cardId = picture.cardId;
        answer(picture);
        Map<?, ?> saved = (Map<?, ?>) mine("cards/wee_l1/" + cardId);
        // The penalty matches the text question: (1 - 1/3) / 3 = 2/9 for one wrong pick, with the
        // mistake counted.
        assertEquals(2 / 9.0, num(saved.get("cardScoreMcq")), 1e-9);
        assertEquals(1L, saved.get("noOfMistakes"));
    }

    @Test
    public void readModePlaysTheCardsAudioAndAsksForTheMicrophone() {
        // The microphone is denied, so the record tap must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        load(card("c1", "wee_l1", "hello", "i1", "https://cdn.example/hello.mp3"), "'cards':{'wee_l1':{'c1':" + score(0, 0, 0, 0) + "}}", "");
        ExcerciseActivityOffline exercise = start(ExcerciseActivityOffline.class, lesson(ExcerciseActivityOffline.class, "wee_l1", 1));
        ReadModeFragment read = (ReadModeFragment) top(exercise);
        // The card has an audio address, so no speech engine is created.
        assertNull(read.tts);

        read.listenButton.performClick();
        idle();
        assertEquals(DataSource.toDataSource("https://cdn.example/hello.mp3"), shadowOf(read.player).getDataSource());
        // Recording becomes possible only after the card has been listened to.
        assertTrue(read.recordButton.isEnabled());

        read.recordButton.performClick();
        Intent request = nextScreen(exercise);
        // The record tap starts the platform's permission request instead of recording.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(Manifest.permission.RECORD_AUDIO, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        assertFalse(read.recording);
        // A result of 0 is PERMISSION_GRANTED, after which the record tap starts recording.
        read.onRequestPermissionsResult(200, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {0});
        read.recordButton.performClick();
        assertTrue(read.recording);
    }

    @Test
    public void otherExerciseScreensListenButtonsStayUsableOfflineWithoutAudioAndWhenTheAudioFails() {
        // Offline, a tap shows the alert and leaves the buttons usable; online, a card without an audio address is spoken.
        load(card("c1", "wee_l1", "hello", "i1", "").replace(",'cardAudioUrl':''", ""), "'cards':{'wee_l1':{'c1':" + score(0, 0, 0, 0) + "}}", "");
        ExerciseActivityOfflineNew screen = start(ExerciseActivityOfflineNew.class, lesson(ExerciseActivityOfflineNew.class, "wee_l1", 1));
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.listenButton.performClick();
        assertTrue(screen.listenButton.isEnabled());
        assertEquals(screen.getString(R.string.no_internet_details), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        for (ImageButton listen : new ImageButton[] {screen.listenButton, screen.listenSlowButton}) {
            listen.performClick();
            // Each listen button waits for the engine's start-up, fired here by hand, and then
            // speaks the English.
            shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals("hello", shadowOf(screen.tts).getLastSpokenText());
        }

        // An audio address that cannot be opened gives the buttons back (a player without a source refuses to prepare, as on a device).
        String url = "https://cdn.example/hello.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(screen, Uri.parse(url)), new IOException("unreachable"));
        // Every new player is set to behave as on a device in an invalid state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        load(card("c1", "wee_l1", "hello", "i1", url), "'cards':{'wee_l1':{'c1':" + score(0, 0, 0, 0) + "}}", "");
        screen = start(ExerciseActivityOfflineNew.class, lesson(ExerciseActivityOfflineNew.class, "wee_l1", 1));
        for (ImageButton listen : new ImageButton[] {screen.listenButton, screen.listenSlowButton}) {
            listen.performClick();
            idle();
            // After the failure both listen buttons are usable again, the spinner is hidden and
            // the player is cleared.
            assertTrue(screen.listenButton.isEnabled() && screen.listenSlowButton.isEnabled());
            assertEquals(View.INVISIBLE, screen.listenProgressBar.getVisibility());
            assertNull(screen.audioPlayer);
        }
        // Listening alone never runs the permission check.
        assertFalse(screen.permissionsChecked);
    }

    @Test
    public void finishNeedsSeventyPercentAndAFullLessonKeepsItsTimeAndCompletesTheModule() {
        // The single card has rm 0.2, fib 0.3 and mcq 0.3. Lesson 1 stands at 0.3 with 60,000 ms,
        // and lesson 2 is full with 30,000 ms.
        load(card("c1", "wee_l1", "hello", "i1", ""), "'cards':{'wee_l1':{'c1':" + score(0.5, 0.2, 0.3, 0.3) + "}},'lessons':{'wee_m1':{'wee_l1':{"
                + "'lessonScore':0.3,'status':'unlocked','userTime':60000,'index':1},'wee_l2':{'lessonScore':1.0,'status':'unlocked','userTime':30000,'index':2}}}", "");
        ExcerciseActivityOffline exercise = start(ExcerciseActivityOffline.class, lesson(ExcerciseActivityOffline.class, "wee_l1", 1));

        // At 0.3 Finish shows the incomplete dialog and the screen stays.
        exercise.finishButton.performClick();
        assertFalse(exercise.isFinishing());
        assertEquals(exercise.getString(R.string.lesson_incomplete_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // A card above 0.30 may skip read mode for a third; with two cards or fewer a card's total is its parts' sum
        // times 1.2: (0.5333 + 0.3 + 0.3) * 1.2, capped at 1. A full lesson is saved as 1.0 and keeps its stored time.
        answer(top(exercise));
        assertEquals(1.0, num(((Map<?, ?>) mine("cards/wee_l1/c1")).get("cardScore")), 0);
        assertEquals(Map.of("lessonScore", 1.0, "status", "unlocked", "userTime", 60000L, "index", 1L), mine("lessons/wee_m1/wee_l1"));
        // The module: the lessons' scores and times over the module's lesson count; completion is logged once.
        assertEquals(Map.of("moduleScore", 1.0, "module_time", 45000L), mine("modules/wee_m1"));
        assertTrue(logged("wee_user_module_completed"));
        // The flag records the module logging, so it happens only once.
        assertTrue(exercise.weeModuleLogged);

        // With the lesson at 1.0, at least 70 %, Finish now closes the screen.
        exercise.finishButton.performClick();
        assertTrue(exercise.isFinishing());
    }

    // ---- issue 30: the cards' players, speech and views ----

    /** Opens a lesson of one card c1 with the given English, audio and score. */
    ExcerciseActivityOffline oneCard(String english, String audio, String score) {
        load(card("c1", "wee_l1", english, "i1", audio), "'cards':{'wee_l1':{'c1':" + score + "}}", "");
        return start(ExcerciseActivityOffline.class, lesson(ExcerciseActivityOffline.class, "wee_l1", 1));
    }

    @Test
    public void readModeListensAgainAfterAnOfflineTapAndReleasesEachPlayerItReplaces() {
        ExcerciseActivityOffline exercise = oneCard("hello", "https://cdn.example/hello.mp3", score(0, 0, 0, 0));
        ReadModeFragment read = (ReadModeFragment) top(exercise);
        // Offline, a listen tap says so and leaves both listen buttons usable.
        ConnectivityManager network = (ConnectivityManager) exercise.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline: the tap shows the no-internet dialog and both listen buttons stay usable.
        shadowOf(network).setActiveNetworkInfo(null);
        read.listenButton.performClick();
        assertTrue(read.listenButton.isEnabled() && read.listenSlowButton.isEnabled());
        assertEquals(exercise.getString(R.string.no_internet_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Online again: a second listen and the end of a recording each release the player they replace.
        shadowOf(network).setActiveNetworkInfo(online);
        read.listenButton.performClick();
        idle();
        // first comes from the normal listen and second from the slow one; recording and then
        // Continue, which stops the recording, must release both. The END state is what a released
        // player reaches.
        MediaPlayer first = read.player;
        read.listenSlowButton.performClick();
        idle();
        MediaPlayer second = read.player;
        read.recordButton.performClick();
        read.nextButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void readModeSpeechEndsOnTheUiThreadAndIsShutDownWithTheCard() throws InterruptedException {
        ExcerciseActivityOffline exercise = oneCard("hello", "", score(0, 0, 0, 0));
        ReadModeFragment read = (ReadModeFragment) top(exercise);
        // The card has no audio, so listening speaks through the engine.
        read.listenButton.performClick();
        // The speech engine tells of the utterance's end on a thread of its own.
        UtteranceProgressListener speech = shadowOf(read.tts).getUtteranceProgressListener();
        Throwable[] thrown = new Throwable[1];
        // onDone is called from a separate thread as the engine would; anything it throws is
        // caught into thrown, so a UI update from the wrong thread fails the test below.
        Thread engine = new Thread(() -> {
            try {
                speech.onDone("");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        engine.start();
        engine.join();
        // Lets the work onDone posted to the main thread run before the record button is checked.
        idle();
        assertNull(thrown[0]);
        assertTrue(read.recordButton.isEnabled());

        // Removing the card from the back stack must shut its speech engine down.
        exercise.getFragmentManager().popBackStackImmediate();
        assertTrue(shadowOf(read.tts).isShutdown());
    }

    @Test
    public void multipleChoiceShowsItsSentenceOnceWhenItsViewIsMadeAgain() {
        // mcq 0 is below fib 0.5, so the card is asked as multiple choice with a blank in its
        // sentence.
        ExcerciseActivityOffline exercise = oneCard("where is it", "", score(0, 0, 0.5, 0));
        McqFragment mcq = (McqFragment) exercise.getFragmentManager().findFragmentByTag("MultiChoiceFragment");
        String sentence = mcq.engWordView.getText().toString();
        assertTrue(sentence.contains("________"));
        // Detaching and attaching rebuilds the fragment's view; the sentence must come out the
        // same, not blanked twice.
        exercise.getFragmentManager().beginTransaction().detach(mcq).commitNow();
        exercise.getFragmentManager().beginTransaction().attach(mcq).commitNow();
        assertEquals(sentence, mcq.engWordView.getText().toString());
    }

    // ---- issue 31: the other exercise screen's questions ----

    /** One card whose recall is known (Continue at once) and whose mcq score is above its fib score, on the other exercise screen. */
    ExerciseActivityOfflineNew questionScreen(String english, String audio, String wordListType) {
        // Recall at 0.5 is above 0.30, so check moves straight on; mcq 0.1 is above fib 0.
        load(card("c1", "wee_l1", english, "i1", audio), "'cards':{'wee_l1':{'c1':" + score(0.2, 0.5, 0, 0.1) + "}}", "");
        ExerciseActivityOfflineNew screen = start(ExerciseActivityOfflineNew.class, lesson(ExerciseActivityOfflineNew.class, "wee_l1", 1).putExtra("wordListType", wordListType));
        // The seed is set after start, so draws from this point repeat on every run.
        screen.random.setSeed(1); // the same coin flips on every run
        return screen;
    }

    @Test
    public void wholeTitleSpellingTestHidesTheTitleAndATitleWithoutAListWordIsNotBlanked() {
        // With the "s" list the whole title is the answer and stays hidden, in all ten rounds.
        ExerciseActivityOfflineNew screen = questionScreen("red dog", "", "s");
        for (int round = 0; round < 10; round++) {
            screen.checkButton.performClick(); // from recall to the question
            idle();
            assertEquals("fib", screen.viewMode);
            assertEquals("red dog", screen.answerWord);
            assertEquals(View.GONE, screen.englishTitleView.getVisibility());
            screen.checkButton.performClick(); // ends the round; the card reloads
            idle();
        }
    }

    @Test
    public void blankedWordChoicesComeFromTheWordsListWithoutPictureQuestions() {
        // "dog" is a vocabulary word, "runs" in no list; with one picture there is no picture question.
        ExerciseActivityOfflineNew screen = questionScreen("dog runs", "", "v");
        int blanked = 0;
        for (int round = 0; round < 12; round++) {
            screen.checkButton.performClick();
            idle();
            if (screen.viewMode.equals("mcqBtn")) {
                blanked++;
                assertEquals("________ runs", screen.englishTitleView.getText().toString());
                for (Button option : new Button[] {screen.option1Button, screen.option2Button, screen.option3Button}) {
                    // The option's text is the failure message, so a failing run names the option
                    // outside the list.
                    assertTrue(shown(option), screen.vWordList.contains(shown(option)));
                }
            }
            screen.checkButton.performClick();
            idle();
        }
        // At least one round must have been a blanked multiple-choice question.
        assertTrue(blanked > 0);
    }
}
