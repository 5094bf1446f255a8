/*
 * Drives the lesson map, report card, score overview, certificate request form and leader board
 * screens under Robolectric against seeded auth and database data, checking both what the screens
 * show and what they write back. Each test first calls signIn, which stores the user id in the
 * static uid, and then seeds data with load, which swaps that id in for the UID placeholder, so
 * signIn must come first. The helpers open screens with fixed extras and walk view trees to find
 * buttons and panels by id. They call idle after clicks so posted work and database callbacks
 * finish before the asserts read views or db paths.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.ui.CardsAdapter;
import app.course.ui.InnerLessonAdapter;
import app.course.ui.ModuleMapAdapter;
import app.model.Card;
import app.model.ModuleSection;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses start, idle, nextScreen and db from JobTest to launch activities, run pending work, read
 * the intent a screen launched and read values at database paths.
 */
public class LessonMapJobsTest extends JobTest {
    /** All ten lessons of the wee asset passed, module scores 0.86 (average 86). */
    static final String ALL_DONE = "'courses':{'malay':{'weeClass':{'courseImage':'img'}}},'courseRatings':{'weeClass':{'courseRating':8.0,'ratingCount':2}},"
            + "'scores':{'UID':{'weeClass':{'lessons':{'wee_m1':{'wee_l1':{'lessonScore':0.9,'status':'unlocked'},'wee_l2':{'lessonScore':0.9,'status':'unlocked'}},"
            + "'wee_m2':{'wee_l3':{'lessonScore':0.9,'status':'unlocked'},'wee_l4':{'lessonScore':0.9,'status':'unlocked'}},"
            + "'wee_m3':{'wee_l13':{'lessonScore':0.9,'status':'unlocked'},'wee_l14':{'lessonScore':0.9,'status':'unlocked'}},"
            + "'wee_m4':{'wee_l22':{'lessonScore':0.9,'status':'unlocked'},'wee_l23':{'lessonScore':0.9,'status':'unlocked'}},"
            + "'wee_m5':{'wee_l31':{'lessonScore':0.9,'status':'unlocked'},'wee_l32':{'lessonScore':0.9,'status':'unlocked'}}},"
            + "'modules':{'wee_m1':{'moduleScore':0.86,'module_time':600000},'wee_m2':{'moduleScore':0.86,'module_time':600000},"
            + "'wee_m3':{'moduleScore':0.86,'module_time':600000},'wee_m4':{'moduleScore':0.86,'module_time':600000},"
            + "'wee_m5':{'moduleScore':0.86,'module_time':600000}}}}}";

    /**
     * Set by signIn and read by load and by every db path; being static, it keeps the last
     * signed-in id until signIn runs again.
     */
    static String uid;

    static void signIn() {
        FirebaseAuth.addUser("a@b.c", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("a@b.c", "secret1");
        idle();
        // getCurrentUser is read only after idle, so the sign-in started on the line above has
        // been processed.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Test data written with single quotes; UID stands for the signed-in user. */
    static void load(String json) {
        // UID is replaced before single quotes become double quotes, and the outer braces are
        // added here, so callers pass a comma-joined list of top-level keys. Example:
        // "'a':{'UID':1}" with uid u9 becomes {"a":{"u9":1}}. An empty string gives {}. Any
        // literal UID text inside a value is replaced too.
        FirebaseDatabase.load("{" + json.replace("UID", uid).replace('\'', '"') + "}");
    }

    /**
     * Depth-first search that includes root itself and returns matches in pre-order, following
     * child index order; tests rely on this order to pick buttons and panels by list position.
     */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        // Recursion enters every ViewGroup, so RecyclerViews nested inside rows are searched as
        // well; only views currently in the tree can be found.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Opens the lesson map as MainActivity.openLessonMap does. */
    static LessonMapActivity openMap(boolean premium) {
        // classId keys database paths such as scores/UID/weeClass, classIdentity wee picks the
        // ten-lesson asset the tests count on, and premium is passed straight through as
        // isUserPremium.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonMapActivity.class)
                .putExtra("classId", "weeClass").putExtra("classIdentity", "wee")
                .putExtra("currentMilliSeconds", 1000L).putExtra("isUserPremium", premium);
        return start(LessonMapActivity.class, intent);
    }

    static List<View> startButtons(LessonMapActivity map) {
        // Search is limited to lesson_rv; with the wee asset it yields ten buttons, two per module
        // across five modules, in lesson order.
        return views(map.findViewById(R.id.lesson_rv), R.id.lessonStartButton);
    }

    /** Taps the report card tab of the bottom bar and returns the dialog it shows. */
    static Dialog reportCard(LessonMapActivity map) {
        ViewGroup nav = map.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getChildCount(); i++) {
            // Children are matched by their label rather than by id, and each child is read as a
            // TextView; every child whose text equals report_card is clicked.
            if (((TextView) nav.getChildAt(i)).getText().equals(map.getString(R.string.report_card))) nav.getChildAt(i).performClick();
        }
        idle();
        // Returns the latest dialog Robolectric recorded, so if the tap opened none this could be
        // a dialog left from an earlier step.
        return ShadowDialog.getLatestDialog();
    }

    static void clickModule(LessonMapActivity map, int index) {
        // index is 1-based: module 5 is the fifth cardView in pre-order. idle runs afterwards so
        // any wall dialog or panel toggle is in place before the asserts.
        views(map.findViewById(R.id.lesson_rv), R.id.cardView).get(index - 1).performClick();
        idle();
    }

    static View lessonPanel(LessonMapActivity map, int index) {
        // Same 1-based index into the inner lesson lists, one per module card.
        return views(map.findViewById(R.id.lesson_rv), R.id.innerRecyclerView).get(index - 1);
    }

    /** scores/UID/weeClass with the given number of passed lessons and of modules at one score. */
    static String weeScores(int lessons, int modules, double moduleScore) {
        // Lesson ids l0, l1 and so on all sit under one module m1, and module ids start at m0, so
        // tests vary only the counts and the module score. Example: weeScores(2, 1, 0.9) gives
        // 'scores':{'UID':{'weeClass':{'lessons':{'m1':{'l0':{'lessonScore':0.9},'l1':{'lessonScore':0.9}}},'modules':{'m0':{'moduleScore':0.9,'module_time':60000}}}}}.
        StringBuilder json = new StringBuilder("'scores':{'UID':{'weeClass':{'lessons':{'m1':{");
        // The ternary puts a comma before every entry except the first; with zero lessons the m1
        // object stays empty, which is still valid JSON.
        for (int i = 0; i < lessons; i++) json.append(i > 0 ? "," : "").append("'l").append(i).append("':{'lessonScore':0.9}");
        json.append("}},'modules':{");
        for (int i = 0; i < modules; i++) json.append(i > 0 ? "," : "").append("'m").append(i).append("':{'moduleScore':").append(moduleScore).append(",'module_time':60000}");
        // The four closing braces end modules, weeClass, UID and scores in that order.
        return json.append("}}}}").toString();
    }

    static ScoreOverView openScores() {
        return start(ScoreOverView.class, new Intent(RuntimeEnvironment.getApplication(), ScoreOverView.class).putExtra("classId", "weeClass"));
    }

    static CharSequence alertMessage() {
        // Reads the message of the latest AlertDialog through its shadow.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void lessonMapOpensLessonsAndShowsTheEnrolment() {
        signIn();
        // Only wee_l3 in module wee_m2 has a stored unlocked status, and the enrolment carries
        // promo code P1 with an expiry, which is what the promo assertions below read.
        load("'courses':{'malay':{'weeClass':{'courseImage':'img'}}},"
                + "'userCourses':{'UID':{'weeClass':{'promoCode':'P1','expiryDate':5000}}},"
                + "'scores':{'UID':{'weeClass':{'lessons':{'wee_m2':{'wee_l3':{'lessonScore':0.0,'status':'unlocked'}}}}}}");
        LessonMapActivity map = openMap(false);
        List<View> buttons = startButtons(map);
        assertEquals(10, buttons.size());
        assertTrue(buttons.get(0).isEnabled() && buttons.get(1).isEnabled() && buttons.get(2).isEnabled());
        assertFalse(buttons.get(3).isEnabled());
        assertTrue(map.promoCodeUsed);
        assertEquals(View.VISIBLE, map.planDetailsLayout.getVisibility());
        assertTrue(map.promoHelpText.getText().toString().startsWith("P1\n"));
        // (?s) lets .* run across the newline after the code; the regex checks only the shape of a
        // dd-dd-yyyy date at the end of the text, not its value.
        assertTrue(map.promoHelpText.getText().toString().matches("(?s).*: \\d\\d-\\d\\d-\\d{4}"));
        // On a non-premium map, opening module 5 still makes its lesson panel visible.
        clickModule(map, 5);
        assertEquals(View.VISIBLE, lessonPanel(map, 5).getVisibility());

        // Index 2 is the third button, lesson wee_l3; the screen it launches is
        // FirebaseContentChecker, given the lesson and its module id.
        buttons.get(2).performClick();
        Intent lesson = nextScreen(map);
        assertEquals(FirebaseContentChecker.class.getName(), lesson.getComponent().getClassName());
        assertEquals("wee_l3", lesson.getStringExtra("lessonId"));
        assertEquals("wee_m2", lesson.getStringExtra("moduleId"));
    }

    @Test
    public void reportCardWritesTheLeaderBoardAndRequestsTheCertificate() {
        signIn();
        // 83 hours of module time, over the wee class limit of 75 hours
        load(ALL_DONE.replace("'module_time':600000", "'module_time':60000000") + ",'leaderBoard':{'weeClass':{'UID':{'classRoomId':'ABC'}}}");
        LessonMapActivity map = openMap(true);
        Dialog dialog = reportCard(map);
        // Ten lessons in five modules of two are counted from the scores data, not from the asset.
        assertEquals("10", text(dialog, R.id.lessonsCompleted));
        assertEquals("5", text(dialog, R.id.modulesCompleted));
        assertEquals("B+", text(dialog, R.id.grade));
        // The seeded entry keeps classRoomId ABC while the report card adds totals: 5 modules at
        // 0.86 give totalScore 4.3, and 5 modules at 60000000 ms give totalTime 300000000.
        Map<?, ?> entry = (Map<?, ?>) db("leaderBoard/weeClass/" + uid);
        assertEquals(10L, entry.get("lessonsCompleted"));
        assertEquals(5L, entry.get("modulesCompleted"));
        assertEquals(4.3, (Double) entry.get("totalScore"), 1e-9);
        assertEquals(300000000L, entry.get("totalTime"));
        assertEquals("ABC", entry.get("classRoomId"));

        View certificate = dialog.findViewById(R.id.btn_certificate);
        assertEquals(View.VISIBLE, certificate.getVisibility());
        certificate.performClick();
        idle();
        // The certificate click stores true under userCertRequests and adds one log entry under a
        // generated key, which is why the single value is read through the iterator.
        assertEquals(true, db("userCertRequests/" + uid + "/weeClass"));
        Map<?, ?> logs = (Map<?, ?>) db("userCertificateLogs");
        assertEquals(1, logs.size());
        assertEquals("weeClass", ((Map<?, ?>) logs.values().iterator().next()).get("courseId"));
    }

    @Test
    public void reportCardSaysSoWhenTheScoresCannotBeRead() {
        signIn();
        load(ALL_DONE);
        LessonMapActivity map = openMap(false);
        // The read is denied only after the map has opened, so the map loads normally and only the
        // report card's read of lessons fails; the spinner must be hidden and the try-again toast
        // shown.
        FirebaseDatabase.deny("scores/" + uid + "/weeClass/lessons");
        reportCard(map);
        assertEquals(View.GONE, map.progressBar.getVisibility());
        assertEquals(map.getString(R.string.try_again_later), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingCountsOncePerUser() {
        signIn();
        load(ALL_DONE);
        // Each visit opens a fresh map for the same user. The first shows the rating layout and
        // the second hides it. After both submits the totals stay at 8.0 + 4 = 12.0 over 2 + 1 = 3
        // ratings, so the second submit is not counted again.
        for (int visit = 0; visit < 2; visit++) {
            Dialog dialog = reportCard(openMap(false));
            assertEquals(visit == 0 ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.ratingLayout).getVisibility());
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
            dialog.findViewById(R.id.submitRating).performClick();
            idle();
            assertEquals(12.0, (Double) db("courseRatings/weeClass/courseRating"), 1e-9);
            assertEquals(3L, db("courseRatings/weeClass/ratingCount"));
            assertEquals(4.0, (Double) db("userCourseRatings/weeClass/" + uid + "/courseRating"), 1e-9);
        }
    }

    @Test
    public void scoreOverviewShowsTheWeeCardAndTakesTheCertificateRequest() {
        signIn();
        // 159 lessons and 29 modules at 0.9 are enough for the wee card, grade A and full
        // progress; the 150-lesson case in
        // scoreOverviewCertificateNeedsTheLessonsAGoodGradeAndNoEarlierRequest is turned away as
        // incomplete.
        load(weeScores(159, 29, 0.9));
        ScoreOverView scores = openScores();
        assertEquals(View.VISIBLE, scores.weeCard.getVisibility());
        assertEquals("159", scores.weeLessonsCompleted.getText().toString());
        assertEquals("A", scores.weeGrade.getText().toString());
        assertEquals("100%", scores.weeGradeProgress.getText().toString());
        scores.weeCertificateButton.performClick();
        idle();
        Intent form = nextScreen(scores);
        assertEquals(CertificateReqFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("A", form.getStringExtra("userGrade"));

        // The form is started from the exact intent the overview produced, so it receives the
        // userGrade and any other extras the overview set.
        CertificateReqFormActivity request = start(CertificateReqFormActivity.class, form);
        // The spaces around the phone number must be trimmed before storing, as the contactNumber
        // assertion shows.
        request.phoneInput.setText(" 0123456 ");
        request.addressInput.setText("1 Jalan Satu");
        request.submitButton.performClick();
        idle();
        Map<?, ?> stored = (Map<?, ?>) db("certificateRequests/" + uid + "/weeClass");
        assertEquals("0123456", stored.get("contactNumber"));
        assertEquals("1 Jalan Satu", stored.get("requestAddress"));
        assertEquals("A", stored.get("userGrade"));
        assertEquals(false, stored.get("isVerified"));
        // After a stored request the submit button is hidden; compare
        // aCertificateRequestThatIsNotStoredLeavesTheFormOpen, where it stays.
        assertEquals(View.GONE, request.submitButton.getVisibility());
    }

    @Test
    public void joiningAClassroomNeedsAKnownCode() {
        signIn();
        load(weeScores(3, 1, 0.9) + ",'globals':{'classRoomCodes':{'weeClass':{'ABC':true}}}");
        ScoreOverView scores = openScores();
        // XYZ is tried first and is not listed under globals/classRoomCodes/weeClass, so it raises
        // the wrong_code toast; ABC is then accepted, and the latest toast is still wrong_code
        // afterwards.
        for (String code : new String[] {"XYZ", "ABC"}) {
            scores.weeJoinButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.join_class_code)).setText(code);
            dialog.findViewById(R.id.buttonSubmit).performClick();
            idle();
        }
        assertEquals(scores.getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
        // A join writes the code both to userClassRooms and to the user's leader board entry.
        assertEquals("ABC", db("userClassRooms/" + uid + "/weeClass"));
        assertEquals("ABC", db("leaderBoard/weeClass/" + uid + "/classRoomId"));
        // Once joined, the same button opens LeaderBoardActivity for classroom ABC instead of the
        // join dialog.
        scores.weeJoinButton.performClick();
        Intent board = nextScreen(scores);
        assertEquals(LeaderBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("ABC", board.getStringExtra("classRoomId"));
    }

    @Test
    public void leaderBoardRanksTheUsersClassroom() {
        signIn();
        // Three users share ABC and u4, in XYZ, has the most lessons. The board lists only ABC,
        // ordered by lessonsCompleted descending (9, 5, 2), so the signed-in user with 5 ranks 2.
        load("'leaderBoard':{'weeClass':{'UID':{'classRoomId':'ABC','lessonsCompleted':5,'userName':'Me'},"
                + "'u2':{'classRoomId':'ABC','lessonsCompleted':9,'userName':'Ann'},'u3':{'classRoomId':'ABC','lessonsCompleted':2,'userName':'Bob'},"
                + "'u4':{'classRoomId':'XYZ','lessonsCompleted':20,'userName':'Zed'}}}");
        LeaderBoardActivity board = start(LeaderBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("classId", "weeClass").putExtra("classRoomId", "ABC"));
        List<String> names = new ArrayList<>();
        for (View name : views(board.findViewById(R.id.leader_rv), R.id.user_name)) names.add(((TextView) name).getText().toString());
        assertEquals(List.of("Ann", "Me", "Bob"), names);
        assertEquals("2", board.userRankView.getText().toString());
    }

    @Test
    public void leaderBoardFallsBackToTheGeneralClassroom() {
        signIn();
        // The signed-in user has no classRoomId and no classroom extra is passed. The board stores
        // GENERAL for the user, then shows the user and Ann but not Bob in ABC, and ranks the user
        // second behind Ann's 9 lessons.
        load("'leaderBoard':{'weeClass':{'UID':{'lessonsCompleted':5,'userName':'Me'},"
                + "'u2':{'classRoomId':'GENERAL','lessonsCompleted':9,'userName':'Ann'},'u3':{'classRoomId':'ABC','lessonsCompleted':2,'userName':'Bob'}}}");
        LeaderBoardActivity board = start(LeaderBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("classId", "weeClass"));
        assertEquals("GENERAL", db("leaderBoard/weeClass/" + uid + "/classRoomId"));
        assertEquals(2, board.items.size());
        assertEquals("2", board.userRankView.getText().toString());
    }

    @Test
    public void lessonsOpenByLevelOrByStoredStatus() {
        signIn();
        load("'scores':{'UID':{'weeClass':{'lessons':{'wee_m1':{'wee_l1':{'lessonScore':0.0,'status':'locked'}},"
                + "'wee_m3':{'wee_l13':{'lessonScore':0.0,'status':'locked'}},'wee_m4':{'wee_l22':{'lessonScore':0.0,'status':'unlocked'}},"
                + "'wee_m5':{'wee_l31':{'lessonScore':0.0,'status':'unlocked'},'wee_l32':{'lessonScore':0.0,'status':'locked'}}}}}}");
        // The default SharedPreferences file is the package name plus _preferences, opened in mode
        // 0 (private). modulesToUnlock 3 opens the lessons of the first three modules even where
        // their stored status is locked, as wee_l1 and wee_l13 show.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putInt("modulesToUnlock", 3).commit();
        List<View> buttons = startButtons(openMap(false));
        // lessons 1, 2, 3, 4, 13, 14 by level 3; 22 and 31 by status; 23 and 32 closed
        boolean[] open = {true, true, true, true, true, true, true, false, true, false};
        // Buttons follow asset lesson order, so index 6 is wee_l22 and index 9 is wee_l32; the
        // message names the index that fails.
        for (int i = 0; i < open.length; i++) assertEquals("lesson " + i, open[i], buttons.get(i).isEnabled());
    }

    @Test
    public void anonymousUsersMeetTheSoftWallOnceAndTheHardWallAlways() {
        // No signIn here and no data is loaded; the current user is set directly from newUser.
        FirebaseAuth.setCurrentUser(FirebaseAuth.getInstance().newUser(true).getUser());
        LessonMapActivity map = openMap(false);
        // Module 2 shows the soft wall. Its positive button leads to SignUpActivity and leaves the
        // panel closed.
        clickModule(map, 2);
        AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(map.getString(R.string.soft_wall_message), shadowOf(wall).getMessage());
        wall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SignUpActivity.class.getName(), nextScreen(map).getComponent().getClassName());
        assertEquals(View.GONE, lessonPanel(map, 2).getVisibility());
        // A second click on module 2 opens the panel with no new dialog: assertSame shows the
        // latest alert is still the first wall.
        clickModule(map, 2);
        assertEquals(View.VISIBLE, lessonPanel(map, 2).getVisibility());
        assertSame(wall, ShadowAlertDialog.getLatestAlertDialog());

        // The wall shown for module 3 is declined with its negative button and the panel still
        // opens; module 4 then opens too.
        clickModule(map, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, lessonPanel(map, 3).getVisibility());
        clickModule(map, 4);
        assertEquals(View.VISIBLE, lessonPanel(map, 4).getVisibility());

        // Module 5 shows the hard wall on each of two tries, and declining keeps its panel closed
        // both times.
        for (int i = 0; i < 2; i++) {
            clickModule(map, 5);
            wall = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(map.getString(R.string.hard_wall_message), shadowOf(wall).getMessage());
            wall.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertEquals(View.GONE, lessonPanel(map, 5).getVisibility());
        }
    }

    @Test
    public void lessonMapCertificateNeedsPaymentAverageAndAllLessons() {
        signIn();
        // Each case breaks one condition and keeps the others: case 0 is not premium, case 1 has
        // module scores of 0.6, and case 2 has wee_l32 at 0.5 instead of 0.9.
        String[] data = {ALL_DONE, ALL_DONE.replace("'moduleScore':0.86", "'moduleScore':0.6"), ALL_DONE.replace("'wee_l32':{'lessonScore':0.9", "'wee_l32':{'lessonScore':0.5")};
        boolean[] premium = {false, true, true};
        for (int i = 0; i < data.length; i++) {
            load(data[i]);
            // Each iteration reloads the data and opens a new map, so no state carries over
            // between cases.
            Dialog dialog = reportCard(openMap(premium[i]));
            assertEquals("case " + i, View.GONE, dialog.findViewById(R.id.btn_certificate).getVisibility());
        }
    }

    @Test
    public void scoreOverviewCertificateNeedsTheLessonsAGoodGradeAndNoEarlierRequest() {
        signIn();
        // Case 0 loads no scores, since load("") gives {}; case 1 has only 150 lessons; case 2 has
        // 159 lessons at module score 0.3; case 3 already has a stored request. Each case expects
        // the alert string at the same index in alerts.
        String[] data = {"", weeScores(150, 29, 0.9), weeScores(159, 29, 0.3),
                weeScores(159, 29, 0.9) + ",'certificateRequests':{'UID':{'weeClass':{'userGrade':'A'}}}"};
        int[] alerts = {R.string.class_incomplete, R.string.class_incomplete, R.string.low_grade_warning, R.string.request_duplicate_msg};
        for (int i = 0; i < data.length; i++) {
            load(data[i]);
            ScoreOverView scores = openScores();
            scores.weeCertificateButton.performClick();
            idle();
            assertEquals("case " + i, scores.getString(alerts[i]), alertMessage().toString());
            // The progress bar is checked only for incomplete classes; nextScreen being null shows
            // that no form was opened in any case.
            if (alerts[i] == R.string.class_incomplete) assertEquals(View.GONE, scores.progressBar.getVisibility());
            assertNull(nextScreen(scores));
        }
    }

    @Test
    public void aCertificateRequestThatIsNotStoredLeavesTheFormOpen() {
        signIn();
        // Writes under certificateRequests are denied before the form opens, so submitting must
        // fail. The form must show the try-again toast, keep the button enabled and visible, and
        // show no alert dialog.
        FirebaseDatabase.deny("certificateRequests");
        CertificateReqFormActivity request = start(CertificateReqFormActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CertificateReqFormActivity.class).putExtra("userGrade", "A").putExtra("classId", "weeClass"));
        request.phoneInput.setText("0123456");
        request.addressInput.setText("1 Jalan Satu");
        request.submitButton.performClick();
        idle();
        assertEquals(request.getString(R.string.try_again_later), ShadowToast.getTextOfLatestToast());
        assertTrue(request.submitButton.isEnabled());
        assertEquals(View.VISIBLE, request.submitButton.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gradeWeighsScoreWithTimeAgainstTheAverage() {
        // The activity is built but not created and is passed to the static calculateGrade.
        ScoreOverView view = Robolectric.buildActivity(ScoreOverView.class).get();
        // Integer division: 270000000 / 29 = 9310344 ms per module. With score 0.98, half this
        // time gives A+, twice gives A and twenty times gives B+. At half time, 0.3 gives C and
        // 0.1 gives D.
        long average = 270000000L / 29;
        assertEquals("A+", ScoreOverView.calculateGrade(view, 0.98, average / 2, average));
        assertEquals("A", ScoreOverView.calculateGrade(view, 0.98, average * 2, average));
        assertEquals("B+", ScoreOverView.calculateGrade(view, 0.98, average * 20, average));
        assertEquals("C", ScoreOverView.calculateGrade(view, 0.3, average / 2, average));
        assertEquals("D", ScoreOverView.calculateGrade(view, 0.1, average / 2, average));
    }

    @Test
    public void lessonMapReadsTheCourseInTheStoredLanguage() {
        signIn();
        // Course data exists only under indo, so ratingCount is 5 only if the map reads its
        // language from userLang.
        load("'courses':{'indo':{'weeClass':{'courseImage':'img','ratingCount':5}}}");
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString("userLang", "indo").commit();
        assertEquals(5, openMap(false).ratingCount);
    }

    @Test
    public void lessonMapWithoutItsAssetOpensEmpty() {
        signIn();
        // classIdentity none matches no asset, and the map must still open, with an empty modules
        // list.
        LessonMapActivity map = start(LessonMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), LessonMapActivity.class)
                .putExtra("classId", "weeClass").putExtra("classIdentity", "none"));
        assertTrue(map.modules.isEmpty());
    }

    @Test
    public void moduleSectionsSurviveSerialization() throws Exception {
        signIn();
        // The first wee module is written and read back through Java serialization, which needs
        // ModuleSection and the objects it holds to be Serializable; the lesson lists and the
        // first item's lesson id must match.
        ModuleSection module = openMap(false).modules.get(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(module);
        ModuleSection copy = (ModuleSection) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(module.getLessons().toString(), copy.getLessons().toString());
        assertEquals(module.getAllItemsInSection().get(0).getLessonId(), copy.getAllItemsInSection().get(0).getLessonId());
    }

    /** Binds item 0 to one holder twice, as a list does on refresh, and returns how many listeners stay added. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int listenersAfterTwoBinds(RecyclerView.Adapter adapter, android.content.Context context) throws Exception {
        // The holder is created with a bare FrameLayout as parent and view type 0, without any
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The holder's position field is set to 0 by reflection, since no RecyclerView is there to
        // set it.
        Field position = RecyclerView.ViewHolder.class.getDeclaredField("position");
        position.setAccessible(true);
        position.setInt(holder, 0);
        // The listener count is taken around two binds of the same row, so an adapter that adds a
        // listener on every bind returns 2 and one that replaces its listener returns 1.
        int before = FirebaseDatabase.listeners();
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);
        return FirebaseDatabase.listeners() - before;
    }

    @Test
    public void reboundRowsKeepOneScoreListener() throws Exception {
        signIn();
        LessonMapActivity map = openMap(false);
        // Each adapter must leave one listener after two binds: ModuleMapAdapter over the map's
        // modules, InnerLessonAdapter over the first module's items, and CardsAdapter over a
        // single card for wee_l1.
        assertEquals(1, listenersAfterTwoBinds(new ModuleMapAdapter(map, map.modules, 1), map));
        assertEquals(1, listenersAfterTwoBinds(new InnerLessonAdapter(map, map.modules.get(0).getAllItemsInSection(), 2, true, 1), map));
        Card card = new Card();
        card.setClassId("weeClass");
        card.setLessonId("wee_l1");
        card.setCardId("c1");
        assertEquals(1, listenersAfterTwoBinds(new CardsAdapter(map, List.of(card)), map));
    }
}
