/*
 * Robolectric tests of the standard course "st_basic". Each test signs in a verified user and
 * loads a JSON tree written with single quotes and a UID placeholder, then reads back what the
 * screens wrote. The main path goes from the home screen's Start button to StLessonMapActivity,
 * then through a lesson video, StFbContentChecker and QuizExerciseActivity, and back to the map.
 * Other tests cover my courses, the summary screens, access by unlock or expiry, the purchase
 * signature check, and the report card's grade, certificate and rating. The uid field is shared
 * state: signInWith sets it, and load and read substitute it, so both need signInWith first.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Standard courses: course map and purchase, lesson video, quiz, my courses, summaries (issue 13). */
public class StCourseJobsTest extends JobTest {
    /**
     * Three quiz cards for lesson st_basic_l1, with correctAnswer 1, 0 and 2 meaning options B, A
     * and C. Card "x" belongs to st_basic_l3, so nothing that works on st_basic_l1 should touch
     * it.
     */
    private static final String CARDS = "'contentOnline':{'malay':{'st_basic':{'cards':{"
            + "'c1':{'cardId':'c1','lessonId':'st_basic_l1','cardImage':'','cardQuestion':'Q1','optionA':'a','optionB':'b','optionC':'c','correctAnswer':1},"
            + "'c2':{'cardId':'c2','lessonId':'st_basic_l1','cardImage':'','cardQuestion':'Q2','optionA':'a','optionB':'b','optionC':'c','correctAnswer':0},"
            + "'c3':{'cardId':'c3','lessonId':'st_basic_l1','cardImage':'','cardQuestion':'Q3','optionA':'a','optionB':'b','optionC':'c','correctAnswer':2},"
            + "'x':{'cardId':'x','lessonId':'st_basic_l3','cardImage':'','cardQuestion':'Other'}}}}}";
    /**
     * Scores for all four lessons across two modules. The report card counts these as four
     * completed lessons.
     */
    private static final String ALL_LESSONS_DONE = "'lessons':{'st_basic_m1':{'st_basic_l1':{'lessonScore':1.0,'lessonMistakes':0},'st_basic_l2':{'lessonScore':0.9,'lessonMistakes':1}},"
            + "'st_basic_m2':{'st_basic_l3':{'lessonScore':0.7,'lessonMistakes':2},'st_basic_l4':{'lessonScore':1.0,'lessonMistakes':0}}}";
    /**
     * Null until signInWith runs. Calling String.replace with a null replacement throws, so load
     * and read need it set first.
     */
    private String uid;

    @Before
    public void sounds() {
        // Gives every media source a 1000 ms duration and no preparation delay, so screens that
        // play sounds can prepare players without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Signs a verified user in and loads the database; UID in the data stands for the user's id, ' for ". */
    private void signInWith(String json) {
        FirebaseAuth.addUser("st@example.com", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("st@example.com", "secret1");
        idle();
        // Read after idle, so the sign-in has completed and there is a current user.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        load(json);
    }

    private void load(String json) {
        // Wrapping in braces lets callers pass a bare comma-separated member list. UID is swapped
        // for the real id, and the quotes are turned into double quotes.
        FirebaseDatabase.load(("{" + json + "}").replace("UID", uid).replace('\'', '"'));
    }

    private Object read(String path) {
        return db(path.replace("UID", uid));
    }

    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Clicks every id-less TextView whose text equals the title, such as a navigation item's
     * label, then idles.
     */
    private static void tab(View nav, String title) {
        for (View tab : views(nav, View.NO_ID)) {
            if (tab instanceof TextView && ((TextView) tab).getText().toString().equals(title)) tab.performClick();
        }
        idle();
    }

    /**
     * Extras come as key/value pairs. An odd count would index past the end of the array.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) intent.putExtra(extras[k], extras[k + 1]);
        return intent;
    }

    /** The home screen, then a tap on the standard course's Start, as a person opens the course map. */
    private StLessonMapActivity mapFromHome() {
        MainActivity main = start(MainActivity.class);
        // The third Start button in the home course list belongs to st_basic.
        views(main.courseRecyclerView, R.id.btnStartCourse).get(2).performClick();
        return start(StLessonMapActivity.class, nextScreen(main));
    }

    /** The map as the quiz and video screens reopen it: the course id only, no clock. */
    private static StLessonMapActivity mapOnReturn() {
        return start(StLessonMapActivity.class, intent(StLessonMapActivity.class, "courseId", "st_basic"));
    }

    /**
     * currentMilliSeconds is the clock the map compares with a course's expiryDate.
     */
    private static StLessonMapActivity mapAt(long clock) {
        return start(StLessonMapActivity.class, intent(StLessonMapActivity.class, "courseId", "st_basic").putExtra("currentMilliSeconds", clock));
    }

    private static String openLessons(StLessonMapActivity map) {
        StringBuilder open = new StringBuilder();
        // One character per Start button in layout order: 'o' when enabled, '-' when disabled. So
        // "o---" means only the first of four lessons is open.
        for (View button : views(map.findViewById(R.id.lesson_rv), R.id.lessonStartButton)) open.append(button.isEnabled() ? 'o' : '-');
        return open.toString();
    }

    private static Dialog reportCard(StLessonMapActivity map) {
        // The report card opens from the map's navigation item labelled report_card and shows as a
        // dialog.
        tab(map.findViewById(R.id.nav_view), map.getString(R.string.report_card));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // J15: a bought course opens from the home screen with every lesson open and the buy panel gone.
    @Test
    public void boughtCourseOpensFromHomeWithEveryLesson() {
        signInWith("'userCourses':{'UID':{'st_basic':{'purchase':true,'certificate':true}}}");
        StLessonMapActivity map = mapFromHome();
        // A purchase opens all four lessons.
        assertEquals("oooo", openLessons(map));
        assertEquals(View.GONE, map.findViewById(R.id.planDetails).getVisibility());
        // The module title is the module's position, starting at 1, followed by its title.
        assertEquals("1: Basics", ((TextView) views(map.findViewById(R.id.lesson_rv), R.id.moduleTitle).get(0)).getText().toString());
    }

    // J16: a video lesson from the map records its full score and the module average, and plays its video with the key.
    @Test
    public void videoLessonRecordsItsScoreAndPlays() {
        signInWith("'globals':{'youtube_key':'yt-key'},'userCourses':{'UID':{'st_basic':{'purchase':true}}},"
                + "'lessonVideos':{'malay':{'st_basic':{'st_basic_l2':{'lessonTitle':'Greetings','lessonVideo':'vid2','lessonDesc':'Say <b>hello</b>'}}}}");
        StLessonMapActivity map = mapFromHome();
        // The second Start button is st_basic_l2, the second lesson of module st_basic_m1. The tap
        // records it as the course's current lesson in userMyCourses.
        views(map.findViewById(R.id.lesson_rv), R.id.lessonStartButton).get(1).performClick();
        idle();
        assertEquals("st_basic_l2", ((Map<?, ?>) read("userMyCourses/UID/st_basic")).get("lessonId"));
        int listening = FirebaseDatabase.listeners();
        StLessonVideoActivity video = start(StLessonVideoActivity.class, nextScreen(map));
        assertEquals(listening, FirebaseDatabase.listeners()); // the lesson is read once, not watched
        assertEquals(1.0, read("scores/UID/st_basic/lessons/st_basic_m1/st_basic_l2/lessonScore"));
        // The module score is the sum of its lessons' scores over its two lessons: (1.0 + 0) / 2 =
        // 0.5, because st_basic_l1 has no score yet.
        assertEquals(0.5, read("scores/UID/st_basic/modules/st_basic_m1"));
        assertEquals("vid2", video.youtubePlayer.player.lastVideoId);
        assertEquals("yt-key", video.youtubeKey);
        assertEquals("Say hello", video.lessonDescText.getText().toString());
        assertEquals(View.GONE, video.skipButton.getVisibility());
        video.onBackPressed();
        assertEquals(StLessonMapActivity.class.getName(), nextScreen(video).getComponent().getClassName());
    }

    // J17: a quiz lesson's video goes on through the checker, which seeds the scores, to the quiz and back to the map.
    @Test
    public void quizLessonRunsFromItsVideoToTheQuizAndBack() {
        signInWith("'globals':{'youtube_key':'yt-key'}," + CARDS);
        // lessonType 2 is a quiz lesson. Its video offers the skip button, which leads on to the
        // checker.
        StLessonVideoActivity video = start(StLessonVideoActivity.class, intent(StLessonVideoActivity.class, "lessonId", "st_basic_l1",
                "moduleId", "st_basic_m1", "courseId", "st_basic").putExtra("cardsCount", 3).putExtra("lessonType", 2).putExtra("lessonCount", 2));
        video.skipButton.performClick();
        StFbContentChecker checker = start(StFbContentChecker.class, nextScreen(video));
        // The checker seeds a zero module score and a zero card score for each card of
        // st_basic_l1. Card "x" is left alone because it belongs to another lesson.
        assertEquals(0.0, read("scores/UID/st_basic/modules/st_basic_m1"));
        assertEquals(0.0, read("scores/UID/st_basic/cards/st_basic_l1/c3/cardScore"));
        assertNull(read("scores/UID/st_basic/cards/st_basic_l1/x"));
        QuizExerciseActivity quiz = start(QuizExerciseActivity.class, nextScreen(checker));
        assertEquals("Q1", quiz.questionText.getText().toString());
        // Option B matches c1's correctAnswer of 1, and the score of 1.0 is written as soon as the
        // option is tapped, before the check button is pressed.
        quiz.findViewById(R.id.layoutB).performClick();
        idle();
        assertEquals(1.0, read("scores/UID/st_basic/cards/st_basic_l1/c1/cardScore"));
        quiz.checkAnswerButton.performClick();
        assertEquals("Q2", quiz.questionText.getText().toString());
        // Going back asks for confirmation. Only the positive button leads to the map, with the
        // course id.
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = nextScreen(quiz);
        assertEquals(StLessonMapActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("st_basic", back.getStringExtra("courseId"));
    }

    // J18: my courses lists the courses still in progress, least progress first; a row opens its map, start its next lesson.
    @Test
    public void myCoursesOpensTheMapOrTheNextLesson() {
        // st_done is at 100, so it drops out of the list. The other two are ordered by rising
        // courseProgress: New (10) comes before Basics (40).
        signInWith("'userMyCourses':{'UID':{"
                + "'st_basic':{'courseId':'st_basic','courseTitle':'Basics','courseProgress':40,'lessonId':'st_basic_l3','moduleId':'st_basic_m2','lessonTitle':'Numbers','lessonCount':2,'cardsCount':3,'lessonType':2},"
                + "'st_new':{'courseId':'st_new','courseTitle':'New','courseProgress':10},'st_done':{'courseId':'st_done','courseTitle':'Done','courseProgress':100}}}");
        MainActivity main = start(MainActivity.class);
        // My courses opens from the home bottom tab labelled report_card.
        tab(main.findViewById(R.id.bottom_nav_view), main.getString(R.string.report_card));
        MyCourseListActivity list = start(MyCourseListActivity.class, nextScreen(main));
        assertEquals(2, list.courseRecyclerView.getChildCount());
        assertEquals("New", ((TextView) list.courseRecyclerView.getChildAt(0).findViewById(R.id.courseTitle)).getText().toString());
        // Tapping the row opens the map. Tapping its Start button opens the stored lessonId and
        // moduleId directly in the video screen.
        list.courseRecyclerView.getChildAt(1).performClick();
        Intent map = nextScreen(list);
        assertEquals(StLessonMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("st_basic", map.getStringExtra("courseId"));
        list.courseRecyclerView.getChildAt(1).findViewById(R.id.lessonStartButton).performClick();
        Intent lesson = nextScreen(list);
        assertEquals(StLessonVideoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("st_basic_l3", lesson.getStringExtra("lessonId"));
        assertEquals("st_basic_m2", lesson.getStringExtra("moduleId"));
    }

    // Issue 20: a lesson started from a map reopened from my courses, or with the course id only, keeps the course's title and image.
    @Test
    public void reopenedMapKeepsTheCourseTitleInMyCourses() {
        signInWith("'userCourses':{'UID':{'st_basic':{'purchase':true}}},"
                + "'userMyCourses':{'UID':{'st_basic':{'courseId':'st_basic','courseTitle':'Basics','courseImage':'basics.png','courseProgress':40}}}");
        MainActivity main = start(MainActivity.class);
        tab(main.findViewById(R.id.bottom_nav_view), main.getString(R.string.report_card));
        MyCourseListActivity list = start(MyCourseListActivity.class, nextScreen(main));
        list.courseRecyclerView.getChildAt(0).performClick();
        // The same assertions run on a map reached from my courses and on one opened with only the
        // course id. In both cases the title and image already in userMyCourses must survive the
        // lesson write.
        for (StLessonMapActivity map : List.of(start(StLessonMapActivity.class, nextScreen(list)), mapOnReturn())) {
            views(map.findViewById(R.id.lesson_rv), R.id.lessonStartButton).get(1).performClick();
            idle();
            assertEquals("st_basic_l2", read("userMyCourses/UID/st_basic/lessonId"));
            assertEquals("Basics", read("userMyCourses/UID/st_basic/courseTitle"));
            assertEquals("basics.png", read("userMyCourses/UID/st_basic/courseImage"));
        }
    }

    // J21: the summaries, opened by intent (nothing in the app opens them), show what they read.
    @Test
    public void summariesShowWhatTheyRead() {
        signInWith("'leaderBoardSt':{'st_basic':{"
                + "'UID':{'classRoomId':'r1','leaderBoardScore':3.0,'totalScore':0.85,'lessonsCompleted':3,'modulesCompleted':1,'userName':'Me'},"
                + "'u1':{'classRoomId':'r1','leaderBoardScore':5.0,'totalScore':0.9,'userName':'Ana'},"
                + "'u2':{'classRoomId':'r2','leaderBoardScore':9.0,'totalScore':1.0,'userName':'Other room'}}}");
        StScoreOverView overview = start(StScoreOverView.class, intent(StScoreOverView.class, "courseId", "st_basic", "title", "Basics"));
        // A totalScore of 0.85 shows as grade B+, and the progress bar is the same score as a
        // percentage (85).
        assertEquals("B+", overview.gradeView.getText().toString());
        assertEquals("3", overview.lessonsCompletedView.getText().toString());
        assertEquals(85, overview.progressView.getProgress());
        assertEquals(View.VISIBLE, overview.certificateButton.getVisibility());

        StLeaderBoardActivity board = start(StLeaderBoardActivity.class, intent(StLeaderBoardActivity.class, "classId", "st_basic", "classRoomId", "r1"));
        // Only the two entries in room r1 are listed. Ana's 5.0 ranks above the user's 3.0, so the
        // user is second.
        assertEquals(2, board.leaderBoardEntries.size());
        assertEquals("2", board.userRankText.getText().toString());

        StLessonSummary summary = start(StLessonSummary.class, intent(StLessonSummary.class, "lessonTitle", "Numbers").putExtra("lessonScore", 0.5));
        assertEquals("Numbers", summary.lessonTitleView.getText().toString());
        // A lessonScore of 0.5 shows as progress 50.
        assertEquals(50, summary.progressView.getProgress());

        assertNotNull(start(StQuizActivity.class).findViewById(android.R.id.content));
    }

    // Access: an unlock opens every lesson; an unexpired expiry or no record leaves the course file's statuses
    // (its first lesson); an expired one locks all, also on a return to the map, which carries no clock.
    @Test
    public void lessonsOpenByUnlockOrUnexpiredExpiryOnly() {
        // An unlock opens every lesson. The promo code is shown on a disabled promo button.
        signInWith("'userCourses':{'UID':{'st_basic':{'unlock':true,'promoCode':'FREE1'}}}");
        StLessonMapActivity map = mapAt(2_000_000L);
        assertEquals("oooo", openLessons(map));
        assertEquals("FREE1", map.promoCodeButton.getText().toString());
        assertFalse(map.promoCodeButton.isEnabled());

        load("'userCourses':{'UID':{'st_basic':{'expiryDate':3000000}}}");
        // An expiry of 3,000,000 is later than the 2,000,000 clock, so the course file's own
        // statuses apply and only the first lesson is open.
        assertEquals("o---", openLessons(mapAt(2_000_000L)));
        // With no clock extra, every lesson locks, and the lastLogin the map records is past the
        // expiry.
        assertEquals("----", openLessons(mapOnReturn()));
        assertTrue((Long) read("usersMetaData/UID/lastLogin") > 3_000_000L);

        load("'userCourses':{'UID':{'st_basic':{'expiryDate':1000000}}}");
        // An expiry of 1,000,000 is before the clock, so every lesson locks.
        assertEquals("----", openLessons(mapAt(2_000_000L)));

        load("");
        // With no userCourses record, the course file's statuses apply again.
        assertEquals("o---", openLessons(mapAt(2_000_000L)));
    }

    // Purchase: the buy button's flow records nothing unpaid or with a forged signature; a purchase signed
    // with globals/payment_key is written to usersPurchases and purchaseLog.
    @Test
    public void onlyASignedPurchaseIsRecorded() throws Exception {
        KeyPair key = keyPair();
        // The public key is written X.509-encoded in Base64 under globals/payment_key, which is
        // where purchase signatures are checked against.
        signInWith("'globals':{'payment_key':'" + Base64.getEncoder().encodeToString(key.getPublic().getEncoded()) + "'}");
        StLessonMapActivity map = mapFromHome();
        assertEquals("st_basic", map.skuDetails.getSku());

        // With no purchase recorded in the billing client, the flow ends with the task_cancelled
        // toast.
        map.actionButton.performClick();
        idle();
        assertEquals(map.getString(R.string.task_cancelled), ShadowToast.getTextOfLatestToast());

        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.cyritor.solsedupro\",\"productId\":\"st_basic\","
                + "\"purchaseTime\":1000,\"purchaseState\":0,\"purchaseToken\":\"tok1\",\"acknowledged\":false}";
        // Signed by a newly generated key that does not match payment_key, so the purchase is
        // rejected and usersPurchases stays empty.
        BillingClient.recordTestPurchase(json, sign(keyPair(), json));
        map.actionButton.performClick();
        idle();
        assertEquals(map.getString(R.string.error_in_purchase), ShadowToast.getTextOfLatestToast());
        assertNull(read("usersPurchases"));

        // Signed with the matching key. The stored record is acknowledged even though the purchase
        // JSON says false, and one purchaseLog entry is added.
        BillingClient.recordTestPurchase(json, sign(key, json));
        map.actionButton.performClick();
        idle();
        Map<?, ?> record = (Map<?, ?>) read("usersPurchases/UID/st_basic");
        assertEquals("tok1", record.get("purchaseToken"));
        assertEquals(true, record.get("acknowledged"));
        assertEquals(1, ((Map<?, ?>) read("purchaseLog/UID")).size());
        assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // A pending purchase (usersPurchases holds the course) turns the buy button into "activation pending",
    // whose contact button mails support; the promo button opens the promo screen while there is no record.
    @Test
    public void pendingPurchaseShowsActivationPendingAndMailsSupport() {
        signInWith("'usersPurchases':{'UID':{'st_basic':{'productId':'st_basic'}}}");
        StLessonMapActivity map = mapFromHome();
        // An existing usersPurchases record means no billing client is set up. The buy button then
        // shows the activation_pending dialog.
        assertNull(map.billingClient);
        map.actionButton.performClick();
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(map.getString(R.string.activation_pending), shadowOf(pending).getTitle().toString());
        pending.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts a chooser whose inner intent is a mailto to the support
        // address.
        Intent mail = nextScreen(map).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getData().toString().startsWith("mailto:" + map.getString(R.string.support_email)));

        map.promoCodeButton.performClick();
        idle();
        Intent promo = nextScreen(map);
        assertEquals(PromoCodeActivity.class.getName(), promo.getComponent().getClassName());
        // The promo screen receives a positive clock in currentMilliSeconds.
        assertTrue(promo.getLongExtra("currentMilliSeconds", 0) > 0);
    }

    // Grade: the report card grades the modules' average score in bands and offers the certificate at 70% or more,
    // with every lesson passed, to an entitled user who has not asked yet; asking records the request.
    @Test
    public void reportCardGradesAndOffersTheCertificate() {
        // The module average is (0.9 + 0.6) / 2 = 0.75, which gives grade B+ and progress 75. With
        // all four lessons passed and the certificate entitlement, the certificate button shows.
        signInWith("'userCourses':{'UID':{'st_basic':{'purchase':true,'certificate':true}}},"
                + "'scores':{'UID':{'st_basic':{" + ALL_LESSONS_DONE + ",'modules':{'st_basic_m1':0.9,'st_basic_m2':0.6}}}}");
        Dialog report = reportCard(mapFromHome());
        assertEquals("B+", text(report, R.id.grade));
        assertEquals("4", text(report, R.id.lessonsCompleted));
        assertEquals(75, ((ProgressBar) report.findViewById(R.id.lesson_progress_tv)).getProgress());
        View certificate = report.findViewById(R.id.btn_certificate);
        assertEquals(View.VISIBLE, certificate.getVisibility());
        // Asking writes true under userCertRequests and adds one userCertificateLogs entry.
        certificate.performClick();
        idle();
        assertEquals(true, read("userCertRequests/UID/st_basic"));
        assertEquals(1, ((Map<?, ?>) read("userCertificateLogs")).size());

        // An average of 0.65 gives grade B. That is under 70%, so the certificate button is
        // hidden.
        load("'userCourses':{'UID':{'st_basic':{'purchase':true,'certificate':true}}},"
                + "'scores':{'UID':{'st_basic':{" + ALL_LESSONS_DONE + ",'modules':{'st_basic_m1':0.65,'st_basic_m2':0.65}}}}");
        report = reportCard(mapFromHome());
        assertEquals("B", text(report, R.id.grade));
        assertEquals(View.GONE, report.findViewById(R.id.btn_certificate).getVisibility());
    }

    // A lesson record with a score and no mistakes count shows the score's grade.
    @Test
    public void lessonWithoutMistakesShowsItsGrade() {
        // A lesson score of 0.95 with no lessonMistakes field is graded A+ on the map.
        signInWith("'userCourses':{'UID':{'st_basic':{'purchase':true}}},'scores':{'UID':{'st_basic':{'lessons':{'st_basic_m1':{'st_basic_l1':{'lessonScore':0.95}}}}}}");
        StLessonMapActivity map = mapOnReturn();
        assertEquals("A+", ((TextView) views(map.findViewById(R.id.lesson_rv), R.id.course_grade).get(0)).getText().toString());
    }

    // Rating: once all lessons are done the user may rate, even with a purchase pending; the rating is added
    // to the course's sum and count and kept per user; a user who has rated is not asked again.
    @Test
    public void ratingIsAddedToTheCourseTotalsOnce() {
        // The course is unlocked, a purchase is pending, and all lessons are done. The rating
        // panel still shows, and the existing totals are a sum of 10.0 over 2 ratings.
        String course = "'userCourses':{'UID':{'st_basic':{'unlock':true}}},'usersPurchases':{'UID':{'st_basic':{'productId':'st_basic'}}},"
                + "'courseRatings':{'st_basic':{'courseId':'st_basic','courseRating':10.0,'ratingCount':2}},"
                + "'scores':{'UID':{'st_basic':{" + ALL_LESSONS_DONE + "}}}";
        signInWith(course);
        Dialog report = reportCard(mapFromHome());
        View ratingLayout = report.findViewById(R.id.ratingLayout);
        ((RatingBar) report.findViewById(R.id.ratingBar)).setRating(4f);
        assertEquals(View.VISIBLE, ratingLayout.getVisibility());
        report.findViewById(R.id.submitRating).performClick();
        idle();
        // A rating of 4 is added to the sum (10 + 4 = 14) and the count rises to 3. The rating is
        // also stored per user, and the dialog closes.
        assertEquals(14.0, read("courseRatings/st_basic/courseRating"));
        assertEquals(3L, read("courseRatings/st_basic/ratingCount"));
        assertEquals(4.0, read("userCourseRatings/st_basic/UID/courseRating"));
        assertFalse(report.isShowing());

        // Once a per-user rating exists, the panel stays hidden.
        load(course + ",'userCourseRatings':{'st_basic':{'UID':{'courseRating':4.0}}}");
        assertEquals(View.GONE, reportCard(mapFromHome()).findViewById(R.id.ratingLayout).getVisibility());
    }

    // Quiz scoring: 1 on the first try, 0.5 on the second, 0 after two misses; the lesson is their sum over the
    // lesson's cards and the module the lessons' sum over the module's lessons.
    @Test
    public void quizScoresByTries() {
        signInWith(CARDS);
        QuizExerciseActivity quiz = start(QuizExerciseActivity.class, intent(QuizExerciseActivity.class, "lessonId", "st_basic_l1",
                "moduleId", "st_basic_m1", "courseId", "st_basic", "lessonTitle", "Alphabet").putExtra("cardsCount", 3).putExtra("lessonCount", 2));
        // Tap sequences per card. c1 is right at once (B). c2 is wrong with B, then right with A.
        // c3 is wrong with A and then with B.
        int[][] taps = {{R.id.layoutB}, {R.id.layoutB, R.id.layoutA}, {R.id.layoutA, R.id.layoutB}};
        for (int[] card : taps) {
            for (int option : card) {
                quiz.findViewById(option).performClick();
                idle();
            }
            // The last card has no next question, so the check button is not pressed after it.
            if (card != taps[2]) quiz.checkAnswerButton.performClick();
        }
        String cards = "scores/UID/st_basic/cards/st_basic_l1/";
        assertEquals(1.0, read(cards + "c1/cardScore"));
        assertEquals(0.5, read(cards + "c2/cardScore"));
        assertEquals(1L, read(cards + "c2/cardMistakes"));
        assertEquals(0.0, read(cards + "c3/cardScore"));
        assertEquals(2L, read(cards + "c3/cardMistakes"));
        // The lesson score is (1 + 0.5 + 0) / cardsCount 3 = 0.5, and the mistakes add up to 0 + 1
        // + 2 = 3. The module score is 0.5 / lessonCount 2 = 0.25.
        assertEquals(0.5, read("scores/UID/st_basic/lessons/st_basic_m1/st_basic_l1/lessonScore"));
        assertEquals(3L, read("scores/UID/st_basic/lessons/st_basic_m1/st_basic_l1/lessonMistakes"));
        assertEquals(0.25, read("scores/UID/st_basic/modules/st_basic_m1"));
        assertEquals(View.VISIBLE, quiz.resultButton.getVisibility());
    }

    // J16 twin, opened by intent (nothing starts it): a video lesson records its score and the module average, plays
    // with the key, opens again once done, and "next lesson" asks before going back to the map.
    @Test
    public void twinVideoScreenRecordsPlaysAndReopens() {
        signInWith("'globals':{'youtube_key':'yt-key'},"
                + "'lessonVideos':{'malay':{'st_basic':{'st_basic_l2':{'lessonTitle':'Greetings','lessonVideo':'vid2','lessonDesc':'Say <b>hello</b>'}}}}");
        Intent lesson = intent(YtubeGeneralActivity.class, "lessonId", "st_basic_l2", "moduleId", "st_basic_m1", "courseId", "st_basic")
                .putExtra("lessonType", 1).putExtra("lessonCount", 2);
        YtubeGeneralActivity video = start(YtubeGeneralActivity.class, lesson);
        assertEquals(1.0, read("scores/UID/st_basic/lessons/st_basic_m1/st_basic_l2/lessonScore"));
        assertEquals(0.5, read("scores/UID/st_basic/modules/st_basic_m1"));
        assertEquals("vid2", video.youtubePlayer.player.lastVideoId);
        // Starting the same lesson again, once it is done, turns the action button into
        // next_lesson. That button asks for confirmation before going to the map.
        video = start(YtubeGeneralActivity.class, lesson);
        assertEquals(video.getString(R.string.next_lesson), video.actionButton.getText().toString());
        video.actionButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(StLessonMapActivity.class.getName(), nextScreen(video).getComponent().getClassName());
    }

    // The twin's module average counts a lesson without a score as 0.
    @Test
    public void twinVideoScreenAveragesOverALessonWithoutAScore() {
        // st_basic_l1 has a status but no lessonScore, so it counts as 0. The module score is then
        // (0 + 1.0) / 2 = 0.5.
        signInWith("'scores':{'UID':{'st_basic':{'lessons':{'st_basic_m1':{'st_basic_l1':{'status':'unlocked'}}}}}}");
        start(YtubeGeneralActivity.class, intent(YtubeGeneralActivity.class, "lessonId", "st_basic_l2", "moduleId", "st_basic_m1", "courseId", "st_basic")
                .putExtra("lessonType", 1).putExtra("lessonCount", 2));
        assertEquals(0.5, read("scores/UID/st_basic/modules/st_basic_m1"));
    }

    /**
     * A new 1024-bit RSA pair on every call, so two calls never share a key. The forged-signature
     * case relies on this.
     */
    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /**
     * A SHA1withRSA signature over the UTF-8 bytes, Base64-encoded. It is recorded with the
     * purchase JSON for the signature check.
     */
    private static String sign(KeyPair key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
