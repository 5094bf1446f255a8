/*
 * Shows a report card for two classes, "beeClass" and "weeClass", with lesson, module, grade and
 * time text views plus a certificate button and a join button for each class. onCreate takes
 * classId from the launching intent and starts one read of the user's userClassRooms entry for it,
 * which is handled by ClassNameCallback with the stored user name. Certificate buttons show the
 * central spinner and read the class's lessonsCompleted from leaderBoard. Join buttons open
 * LeaderBoardActivity when a classroom id is known, and otherwise open a join dialog. Static
 * helpers turn milliseconds and fractions into whole numbers and compute a letter grade, while the
 * remaining static methods start database reads whose listeners are given this activity.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.ui.AppUtils;
import app.ui.CertificateListener;
import app.ui.CertificateRequestListener;
import app.ui.ClassCodeJoinListener;
import app.ui.ClassNameCallback;
import app.ui.PreferencesStore;
import app.ui.ScoreCountListener;
import app.ui.ScoreDialogDismissListener;

import androidx.appcompat.app.AlertDialog;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.Objects;

public class ScoreOverView extends BaseActivity {

    public CardView weeCard;
    public TextView weeLessonsCompleted;
    public TextView beeLessonsCompleted;
    public TextView weeModulesCompleted;
    public TextView beeModulesCompleted;
    public CardView beeCard;
    public TextView beeGrade;
    public TextView weeGrade;
    public TextView weeGradeProgress;
    public TextView beeGradeProgress;
    public String userName;
    public String userId;
    public String classId;
    public TextView weeUserTime;
    public TextView beeUserTime;
    public TextView weeAvgTime;
    public TextView beeAvgTime;
    public ProgressBar progressBar;

    public MaterialButton weeCertificateButton;
    public MaterialButton beeCertificateButton;

    public MaterialButton weeJoinButton;
    public MaterialButton beeJoinButton;
    public TextView beeJoinText;
    public TextView weeJoinText;
    /**
     * The literal "none" means no classroom id is known yet; the join buttons compare against it
     * to choose between the leaderboard and the join dialog.
     */
    public String beeClassRoomId = "none";
    public String weeClassRoomId = "none";

    public boolean beeLoaded;
    public boolean weeLoaded;
    public boolean beeLowGrade, weeLowGrade;

    public AppEventsLogger eventLogger;
    public FirebaseAnalytics firebaseAnalytics;

    public long beeTargetTime = 360000000L;
    public long weeTargetTime = 270000000L;

    public PreferencesStore preferences;

    public String language = "malay";
    public static final int defaultInt = 0;


    /**
     * Despite the name, this records a user property rather than an event. It sets the Facebook
     * user id, sends the name/value pair as a Facebook user property with an empty callback, and
     * sets the same property in Firebase Analytics as a string, so a value of 7 becomes "7". It
     * needs userId and firebaseAnalytics, both of which are set in onCreate.
     */
    public void logScoreEvent(final String eventName, final int value) {
        AppEventsLogger.setUserID(this.userId);
        Bundle bundle = new Bundle();
        bundle.putInt(eventName, value);
        AppEventsLogger.updateUserProperties(bundle, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
            }
        });
        this.firebaseAnalytics.setUserProperty(eventName, String.valueOf(value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_overview);
        this.preferences = new PreferencesStore(getApplicationContext());
        this.language = this.preferences.preferences.getString("userLang", "");
        if (this.language == null || this.language.equals("")) {
            this.language = "malay";
        }
        // classId comes only from the launching intent and is used as a child key in the
        // userClassRooms read below, so the intent has to supply it.
        this.classId = getIntent().getStringExtra("classId");
        this.eventLogger = AppEventsLogger.newLogger(this);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.eventLogger = AppEventsLogger.newLogger(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.userId = AppUtils.currentUserId();
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.report_card));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreOverView.this.finish();
            }
        });
        this.weeCard = (CardView) findViewById(R.id.weeClass_cardview);
        this.weeLessonsCompleted = (TextView) findViewById(R.id.wee_LessonsCompleted);
        this.beeLessonsCompleted = (TextView) findViewById(R.id.bee_LessonsCompleted);
        this.weeModulesCompleted = (TextView) findViewById(R.id.wee_ModulesCompleted);
        this.beeModulesCompleted = (TextView) findViewById(R.id.bee_ModulesCompleted);
        this.beeCard = (CardView) findViewById(R.id.beeClass_cardview);
        this.beeGrade = (TextView) findViewById(R.id.beeClass_grade);
        this.weeGrade = (TextView) findViewById(R.id.weeClass_grade);
        this.weeGradeProgress = (TextView) findViewById(R.id.weeClass_grade_progress);
        this.beeGradeProgress = (TextView) findViewById(R.id.beeClass_grade_progress);
        this.weeUserTime = (TextView) findViewById(R.id.wee_userTime);
        this.beeUserTime = (TextView) findViewById(R.id.bee_userTime);
        this.weeAvgTime = (TextView) findViewById(R.id.wee_avgTime);
        this.beeAvgTime = (TextView) findViewById(R.id.bee_avgTime);
        TextView noProgressText = (TextView) findViewById(R.id.no_progress);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar_center);
        this.beeCertificateButton = (MaterialButton) findViewById(R.id.btn_certificate_bee);
        this.weeCertificateButton = (MaterialButton) findViewById(R.id.btn_certificate_wee);
        this.beeJoinButton = (MaterialButton) findViewById(R.id.btn_join_class_bee);
        this.weeJoinButton = (MaterialButton) findViewById(R.id.btn_join_class_wee);
        this.beeJoinText = (TextView) findViewById(R.id.tv_bee_join);
        this.weeJoinText = (TextView) findViewById(R.id.tv_wee_join);
        // An absent name is passed on as "" to ClassNameCallback.
        this.userName = this.preferences.preferences.getString("userName", "");
        // One read of the current user's classroom entry for the class from the intent; the
        // callback gets this activity and the stored user name.
        AppUtils.database().child("userClassRooms").child(AppUtils.currentUserId()).child(this.classId).addListenerForSingleValueEvent(new ClassNameCallback(this, this.userName));
        this.beeCertificateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isOnline(ScoreOverView.this.getApplicationContext())) {
                    // The spinner is shown before the class's progress is requested.
                    ScoreOverView.this.progressBar.setVisibility(View.VISIBLE);
                    ScoreOverView.this.loadProgressForClass("beeClass");
                } else if (!ScoreOverView.this.isFinishing()) {
                    AppUtils.showAlert(ScoreOverView.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.no_wifi);
                }
            }
        });
        // Same as the bee certificate button, for weeClass.
        this.weeCertificateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isOnline(ScoreOverView.this.getApplicationContext())) {
                    ScoreOverView.this.progressBar.setVisibility(View.VISIBLE);
                    ScoreOverView.this.loadProgressForClass("weeClass");
                } else if (!ScoreOverView.this.isFinishing()) {
                    AppUtils.showAlert(ScoreOverView.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.no_wifi);
                }
            }
        });
        // A classroom id other than "none" opens LeaderBoardActivity with both the class id and
        // the classroom id; otherwise the join dialog for beeClass is shown.
        this.beeJoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ScoreOverView.this.beeClassRoomId.equals("none")) {
                    Intent intent = new Intent(ScoreOverView.this, LeaderBoardActivity.class);
                    intent.putExtra("classId", "beeClass");
                    intent.putExtra("classRoomId", ScoreOverView.this.beeClassRoomId);
                    ScoreOverView.this.startActivity(intent);
                    return;
                }
                ScoreOverView.showJoinClassDialog(ScoreOverView.this, "beeClass");
            }
        });
        // Same choice as the bee join button, using weeClassRoomId and weeClass.
        this.weeJoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ScoreOverView.this.weeClassRoomId.equals("none")) {
                    Intent intent = new Intent(ScoreOverView.this, LeaderBoardActivity.class);
                    intent.putExtra("classId", "weeClass");
                    intent.putExtra("classRoomId", ScoreOverView.this.weeClassRoomId);
                    ScoreOverView.this.startActivity(intent);
                    return;
                }
                ScoreOverView.showJoinClassDialog(ScoreOverView.this, "weeClass");
            }
        });
    }

    /**
     * Builds an AlertDialog from join_class_dialog_sub. The cancel listener gets the activity and
     * the dialog, and the submit listener also gets the code field and the class key, so the typed
     * code is only read when submit is tapped.
     */
    public static void showJoinClassDialog(final ScoreOverView scoreOverView, final String classKey) {
        AlertDialog dialog = new AlertDialog.Builder(scoreOverView).create();
        View dialogView = scoreOverView.getLayoutInflater().inflate(R.layout.join_class_dialog_sub, null);
        final EditText codeInput = dialogView.findViewById(R.id.join_class_code);
        final Button submitButton = dialogView.findViewById(R.id.buttonSubmit);
        dialogView.findViewById(R.id.buttonCancel).setOnClickListener(new ScoreDialogDismissListener(scoreOverView, dialog));
        submitButton.setOnClickListener(new ClassCodeJoinListener(scoreOverView, codeInput, classKey, dialog));
        // Use the inflated layout as the dialog's custom view
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * Starts one read of the user's lessonsCompleted for the class under leaderBoard, handled by
     * CertificateListener with the class key. The spinner that the certificate buttons turn on
     * before calling this is not hidden here.
     */
    public final void loadProgressForClass(final String classKey) {
        AppUtils.database().child("leaderBoard").child(classKey).child(this.userId).child("lessonsCompleted").addListenerForSingleValueEvent(new CertificateListener(this, classKey));
    }

    /**
     * Whole minutes by integer division, so any part of a minute is dropped: 185000 ms gives 3.
     * The "00" pattern only pads, as in "03", and parseInt turns that back into 3, so the result
     * equals the quotient. scoreOverView and timeMillis must be non-null, and a quotient beyond
     * the int range makes parseInt throw NumberFormatException.
     */
    public static int formatMinutes(ScoreOverView scoreOverView, Long timeMillis) {
        Objects.requireNonNull(scoreOverView);
        return Integer.parseInt(new DecimalFormat("00").format(timeMillis.longValue() / 60000L));
    }

    /**
     * Multiplies the fraction by 100 and rounds to a whole number using DecimalFormat's default
     * half-even rounding: 0.875 gives 87.5, which becomes 88, while 0.125 gives 12.5, which
     * becomes 12. A null fraction returns defaultInt, which is 0.
     */
    public static int formatPercent(ScoreOverView scoreOverView, Double fraction) {
        Objects.requireNonNull(scoreOverView);
        return fraction != null ? Integer.parseInt(new DecimalFormat("00").format(fraction.doubleValue() * 100.0)) : defaultInt;
    }

    // Combines the progress with a score for the time spent relative to the average time
    public static String calculateGrade(ScoreOverView scoreOverView, Double progress, long userTimeMillis, long averageMillis) {
        Objects.requireNonNull(scoreOverView);
        double average = averageMillis;
        // deviation is the difference from the average relative to the average: a user time of
        // 405000000 against an average of 270000000 gives 0.5, and any time below the average
        // gives a negative value.
        double deviation = (userTimeMillis - average) / average;
        // Below -7 the score is 1.0 and below 0 it is 0.885. From 0 to 7 inclusive it is 0.805,
        // and each further band of 7 (upper bound included) drops it by 0.08, to 0.725, 0.645 and
        // 0.565. Anything above 28 scores 0.5.
        double timeScore = deviation < -7.0 ? 1.0
                : deviation < 0.0 ? 0.885
                : deviation >= 0.0 && deviation <= 7.0 ? 0.805
                : deviation > 7.0 && deviation <= 14.0 ? 0.725
                : deviation > 14.0 && deviation <= 21.0 ? 0.645 : deviation > 21.0 && deviation <= 28.0 ? 0.565 : 0.5;
        // The plain mean of the two parts: progress 0.9 with deviation 0.5 gives (0.9 + 0.805) / 2
        // = 0.8525.
        double finalScore = (progress + timeScore) / 2.0;
        // Letter bands are 0.08 wide counting down from 0.93: A+ at 0.93 or more, A from 0.85, B+
        // from 0.77, B from 0.69, C+ from 0.61, C from 0.53, and D below that. The 0.8525 above
        // lands in A.
        return finalScore >= 0.93 ? "A+"
                : finalScore < 0.93 && finalScore >= 0.85 ? "A"
                : finalScore < 0.85 && finalScore >= 0.77 ? "B+"
                : finalScore < 0.77 && finalScore >= 0.69 ? "B" : finalScore < 0.69 && finalScore >= 0.61 ? "C+" : finalScore < 0.61 && finalScore >= 0.53 ? "C" : "D";
    }

    public static void checkCertificate(final ScoreOverView scoreOverView, final String classKey, final TextView textView) {
        // Starts one read of the user's certificateRequests entry for the class, handled by
        // CertificateRequestListener with the given text view and class key. It uses
        // scoreOverView.userId, so it depends on onCreate having run.
        AppUtils.database().child("certificateRequests").child(scoreOverView.userId).child(classKey).addListenerForSingleValueEvent(new CertificateRequestListener(scoreOverView, textView, classKey));
    }

    public static void loadLessonScores(final ScoreOverView scoreOverView, final String classKey, final String label, final String detail) {
        // Starts one read of the user's lessons under scores for the class; label and detail are
        // passed unchanged to ScoreCountListener together with the class key.
        AppUtils.database().child("scores").child(scoreOverView.userId).child(classKey).child("lessons").addListenerForSingleValueEvent(new ScoreCountListener(scoreOverView, classKey, label, detail));
    }
}
